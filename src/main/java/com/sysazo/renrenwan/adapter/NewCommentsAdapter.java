/*
 * Lists comments: setData appends beans to an internal list, and getView binds each one to a row
 * showing a round avatar loaded with Universal Image Loader, the nickname, the text, a star rating
 * and the formatted add time. Rows are reused through the Holder tag, so each field is written on
 * every bind, with empty values shown as blank text or the placeholder image.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.LookMerChants_dinapingBea;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.ArrayList;

/**
 * @Description 评论
 */
public class NewCommentsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mLayout;

    private ArrayList<LookMerChants_dinapingBea> dianPingData;

    /**
     * Shared load options: zhanwei3 while loading and on failure, memory and disk caching, and
     * RGB_565 bitmaps at 2 bytes per pixel.
     */
    private DisplayImageOptions options;

    public NewCommentsAdapter(Context context) {
        this.context = context;
        mLayout = LayoutInflater.from(context);
        this.dianPingData = new ArrayList<LookMerChants_dinapingBea>();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanwei3)
                .showImageOnFail(R.drawable.zhanwei3).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Appends rather than replaces, so successive calls accumulate; the items are copied into this
     * adapter's own list, so later adds or removes on the caller's list do not show here.
     */
    public void setData(ArrayList<LookMerChants_dinapingBea> dianPingData) {
        this.dianPingData.addAll(dianPingData);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view; the next setData or notifyDataSetChanged
     * redraws it.
     */
    public void clearData() {
        this.dianPingData.clear();
    }

    @Override
    public int getCount() {
        return dianPingData.size();
    }

    @Override
    public Object getItem(int position) {
        return dianPingData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;

        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(R.layout.new_comments_itemview, null);
            mHolder.home_item_img = (SelectableRoundedImageView) convertView
                    .findViewById(R.id.home_item_img);
            // The avatar is made oval once, when the row view is first created.
            mHolder.home_item_img.setOval(true);
            mHolder.comments_data = (TextView) convertView
                    .findViewById(R.id.comments_data);
            mHolder.comments_context = (TextView) convertView
                    .findViewById(R.id.comments_context);
            mHolder.comments_name = (TextView) convertView
                    .findViewById(R.id.comments_name);
            mHolder.ratingBar1 = (RatingBar) convertView
                    .findViewById(R.id.ratingBar1);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }

        // Each field is set in both branches so a reused row never keeps the previous comment's
        // values.
        LookMerChants_dinapingBea itemData = dianPingData.get(position);
        {
            // 头像
            if (itemData.getAvatar() != null && !itemData.getAvatar().equals("")) {
                ImageLoader.getInstance().displayImage(itemData.getAvatar(), mHolder.home_item_img, options);
            } else {
                // No avatar: the placeholder, not the previous comment's avatar or its pending load
                ImageLoader.getInstance().cancelDisplayTask(mHolder.home_item_img);
                mHolder.home_item_img.setImageResource(R.drawable.zhanwei3);
            }
            // 姓名
            if (itemData.getNick_name() != null && !itemData.getNick_name().equals("")) {
                mHolder.comments_name.setText("" + itemData.getNick_name());
            } else {
                mHolder.comments_name.setText("");
            }
            // 内容
            if (itemData.getComment_content() != null && !itemData.getComment_content().equals("")) {
                mHolder.comments_context.setText("" + itemData
                        .getComment_content());
            } else {
                mHolder.comments_context.setText("");
            }
            // 星级
            mHolder.ratingBar1.setRating(itemData.getStar_level());
            // 日期
            if (itemData.getAdd_time() != 0) {
                mHolder.comments_data.setText(""
                        + Util.getStrProTime("" + itemData.getAdd_time()));
            } else {
                mHolder.comments_data.setText("");
            }
        }
        return convertView;
    }

    class Holder {
        SelectableRoundedImageView home_item_img;
        private TextView comments_context;
        private TextView comments_data;
        private TextView comments_name;
        private RatingBar ratingBar1;
    }
}
