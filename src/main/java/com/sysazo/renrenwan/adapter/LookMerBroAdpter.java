/*
 * Shows a list of LookUserBean posts, each with its text, counts and a small image, grouped under
 * day headers such as today, yesterday or a formatted date. The constructor records today's day,
 * month and year, and yesterday's date string, once, so every label is relative to the moment the
 * adapter was built. getView formats each post's pub_time through Util and compares it with those
 * values and with the previous post's date. From that it decides whether the row's header is
 * visible and what it says. The adapter owns its list, and clearItems and setData change it
 * without notifying the view.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.LookUserBean;
import com.sysazo.renrenwan.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LookMerBroAdpter extends BaseAdapter {

    private LayoutInflater mLayout;
    private ArrayList<LookUserBean> arr;
    /**
     * Options for the post image that getImage loads: the same placeholder while loading and on
     * failure, memory and disk caching, and RGB_565 decoding.
     */
    private DisplayImageOptions options;
    //获取当前时间
    private Date curDate ;
    /**
     * The one-letter patterns d and M give the day and month without leading zeros, and y gives
     * the full year. All three strings are fixed in the constructor.
     */
    private SimpleDateFormat formatter;
    private String strDay;
    private SimpleDateFormat formatteryear;
    private String stryear;
    private SimpleDateFormat formatterM;
    private String strM;
    // 昨天的日期, in getStrTime's form, so that the 1st of a month also finds the day before
    private String strYesterday;

    public LookMerBroAdpter(Context context) {
        this.mLayout = LayoutInflater.from(context);
        arr = new ArrayList<LookUserBean>();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanwei3)
                .showImageOnFail(R.drawable.zhanwei3).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        //获取当前时间
        curDate = new Date(System.currentTimeMillis());
        //获取天
        formatter = new SimpleDateFormat("d");
        strDay = formatter.format(curDate);
        //获取年
        formatteryear = new SimpleDateFormat("y");
        stryear = formatteryear.format(curDate);
        //获取月
        formatterM = new SimpleDateFormat("M");
        strM = formatterM.format(curDate);
        // The current time in seconds minus 86400 seconds is one day earlier; it goes through the
        // same getStrTime call that formats each pub_time, so the two strings can be compared
        // directly.
        strYesterday = Util.getStrTime((System.currentTimeMillis() / 1000 - 24 * 60 * 60) + "");
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return arr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void clearItems() {
        // Neither clearItems nor setData calls notifyDataSetChanged, so the caller must refresh
        // the list view.
        arr.clear();
    }

    public void setData(ArrayList<LookUserBean> keyarr) {
        arr.addAll(keyarr);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(R.layout.look_mer_item, null);
            mHolder.user_image = (ImageView) convertView.findViewById(R.id.user_image);
            mHolder.user_text = (TextView) convertView.findViewById(R.id.user_text);
            mHolder.zan_text = (TextView) convertView.findViewById(R.id.zan_text);
            mHolder.comment_text = (TextView) convertView.findViewById(R.id.comment_text);
            mHolder.line_text = (TextView) convertView.findViewById(R.id.line_text);
            mHolder.look_user_days = (TextView) convertView.findViewById(R.id.look_user_days);
            mHolder.look_days = (RelativeLayout) convertView.findViewById(R.id.look_days);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        //获取年月日
        String timenew = Util.getStrTime(arr.get(position).getPub_time());
        String timeDay = Util.getStrTimeDay(arr.get(position).getPub_time());
        String timeyear = Util.getStrTimeYear(arr.get(position).getPub_time());
        String timeM = Util.getStrTimeM(arr.get(position).getPub_time());
        // In a list of exactly one post, that row always shows its header.
        if (arr.size() == 1) {
            mHolder.look_days.setVisibility(View.VISIBLE);
            //是不是今天
            if (stryear.equals(timeyear) && strM.equals(timeM) && timeDay.equals(strDay)) {
                //今天
                mHolder.look_user_days.setText("今天");
                //是不是昨天
            } else if (timenew.equals(strYesterday)) {
                mHolder.look_user_days.setText("昨天");
                //是不是往年
            } else if (stryear.equals(timeyear) && strM.equals(timeM) && (Integer.parseInt(stryear) - Integer.parseInt(timeyear)) >= 1) {
                mHolder.look_user_days.setText(Util.getStrTime(arr.get(position).getPub_time()));
            } else {
                mHolder.look_user_days.setText(Util.getStrTimeMus(arr.get(position).getPub_time()));
            }
        }
        //判断是否一样
        // The header is hidden when the previous post (position - 1) has the same day, so rows
        // drawn in any order group the same way.
        if (position > 0 && Util.getStrTime(arr.get(position - 1).getPub_time()).equals(timenew)) {
            mHolder.look_days.setVisibility(View.GONE);
        } else {
            mHolder.look_days.setVisibility(View.VISIBLE);
            //是不是今天
            if (stryear.equals(timeyear) && strM.equals(timeM) && timeDay.equals(strDay)) {
                //今天
                mHolder.look_user_days.setText("今天");
                //是不是昨天
            } else if (timenew.equals(strYesterday)) {
                mHolder.look_user_days.setText("昨天");
                //是不是往年
            } else if ((Integer.parseInt(stryear) - Integer.parseInt(timeyear)) >= 1) {
                mHolder.look_user_days.setText(Util.getStrTime(arr.get(position).getPub_time()));
            } else {
                mHolder.look_user_days.setText(Util.getStrTimeMus(arr.get(position).getPub_time()));
            }
        }
        // The first row always shows a header, since no earlier post exists to share it with.
        if (position == 0) {
            mHolder.look_days.setVisibility(View.VISIBLE);
            //是不是今天
            if (stryear.equals(timeyear) && strM.equals(timeM) && timeDay.equals(strDay)) {
                //今天
                mHolder.look_user_days.setText("今天");
                //是不是昨天
            } else if (timenew.equals(strYesterday)) {
                mHolder.look_user_days.setText("昨天");
                //是不是往年
            } else if ((Integer.parseInt(stryear) - Integer.parseInt(timeyear)) >= 1) {
                mHolder.look_user_days.setText(Util.getStrTime(arr.get(position).getPub_time()));
            } else {
                mHolder.look_user_days.setText(Util.getStrTimeMus(arr.get(position).getPub_time()));
            }
        }

        mHolder.user_text.setText(arr.get(position).getContent());
        mHolder.zan_text.setText(arr.get(position).getPraise_count());
        mHolder.comment_text.setText(arr.get(position).getReply_count());
        mHolder.line_text.setText(arr.get(position).getProduct_count());
        // A null or empty URL shows the placeholder, so a recycled row drops the previous
        // post's image (and any load of it still under way).
        if (arr.get(position).getImg_1_small() != null && !arr.get(position).getImg_1_small().equals("")) {
            String urlId = arr.get(position).getImg_1_small();
            // The image goes through getImage, so it uses the adapter's display options.
            getImage(mHolder.user_image, urlId);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(mHolder.user_image);
            mHolder.user_image.setImageResource(R.drawable.zhanwei3);
        }
        return convertView;
    }

    /**
     * Caches the row's views, so findViewById runs only when a row is first inflated.
     */
    class Holder {
        TextView user_text;
        TextView zan_text;
        TextView comment_text;
        TextView line_text;
        ImageView user_image;
        TextView look_user_days;
        RelativeLayout look_days;
        View days_line;
    }

    /**
     * ImageLoader加载网络图片
     */
    public void getImage(ImageView image, String imgUrl) {
        // A row recycled before an earlier load finishes is rebound by ImageLoader to this URL.
        ImageLoader.getInstance().displayImage(imgUrl, image, options);
    }

}
