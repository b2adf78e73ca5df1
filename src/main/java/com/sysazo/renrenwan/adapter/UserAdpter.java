/*
 * Feeds a list of posts into a list widget: each row shows a post's text, three counts, one image,
 * and a day header above the first post of each day. The constructor fixes today's year, month and
 * day, and yesterday's date, as strings once. getView compares every post's pub_time against those
 * strings, so an adapter kept past midnight still labels rows by the day it was built. setData
 * appends and clearItems empties the backing list, and neither calls notifyDataSetChanged, so the
 * caller must trigger the refresh. Images go through the shared ImageLoader with one options
 * object built here.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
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

public class UserAdpter extends BaseAdapter   {

	private LayoutInflater mLayout;
	/**
	 * Rows index straight into this list, so getItem and getView throw for positions past its end.
	 */
	private ArrayList<LookUserBean> arr;
	
	/**
	 * Shared by every getImage call: zhanwei3 shows while loading and on failure, results are
	 * cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
	 */
	private DisplayImageOptions options;
	
	private SimpleDateFormat formatter;
	private Date curDate ;
	private String strDay ;
	
	private SimpleDateFormat formatteryear ;
	private String stryear ;

	private SimpleDateFormat formatterM ;
	private String strM;
	// 昨天的日期, in getStrTime's form, so that the 1st of a month also finds the day before
	private String strYesterday;
	
	public UserAdpter(Context context) {
		this.mLayout = LayoutInflater.from(context);
		arr = new ArrayList<LookUserBean>();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.zhanwei3)
		.showImageOnFail(R.drawable.zhanwei3)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		  // Day of month without padding, e.g. 5 rather than 05; the equals test in getView
		  // matches only if Util.getStrTimeDay yields the same form.
		  formatter = new SimpleDateFormat("d");
		  curDate = new Date(System.currentTimeMillis());	// 获取当前时间
		  strDay = formatter.format(curDate);
		  
		  // A single y gives the full year rather than two digits; getView parses it as an int to
		  // tell earlier years apart.
		  formatteryear = new SimpleDateFormat("y");
		  stryear = formatteryear.format(curDate);
		  
		  // Month number without padding, e.g. 3 rather than 03.
		  formatterM = new SimpleDateFormat("M");
		  strM = formatterM.format(curDate);
		  // Subtracts 86400 seconds (24*60*60) from the current time in seconds and formats the
		  // result like a post's pub_time, so getView finds yesterday with one string comparison.
		  strYesterday = Util.getStrTime((System.currentTimeMillis() / 1000 - 24 * 60 * 60) + "");
		  Log.e("chenLOG", "strM========"+strM);
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell items apart.
	 */
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public void clearItems() {
		arr.clear();
	}
	
	/**
	 * Appends to what is already held, so call clearItems first to replace the list; a null
	 * argument makes addAll throw.
	 */
	public void setData(ArrayList<LookUserBean> keyarr) {
		arr.addAll(keyarr);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e("chenLOG", arr.size()+"");
		final Holder mHolder;
		// convertView is null only when no row is available for reuse; inflating with a null
		// parent ignores the layout attributes on the row's root.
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
		String timenew = Util.getStrTime(arr.get(position).getPub_time());
		String timeDay = Util.getStrTimeDay(arr.get(position).getPub_time());
		String timeyear = Util.getStrTimeYear(arr.get(position).getPub_time());
		String timeM = Util.getStrTimeM(arr.get(position).getPub_time());
		Log.e("chenLOG", "timeM========"+timeM);
		// The header is hidden when the post before this one (position - 1) has the same day, so
		// rows drawn in any order, e.g. scrolling upward, group the same way.
		if (position > 0 && Util.getStrTime(arr.get(position - 1).getPub_time()).equals(timenew)) {
			mHolder.look_days.setVisibility(View.GONE);
		}else{
			// Label choice: "today" needs year, month and day all equal; "yesterday" needs the
			// whole formatted date to equal strYesterday; a post from an earlier year (current
			// year parsed as N, post year N-1, difference 1) shows the full getStrTime date;
			// anything else uses getStrTimeMus. A non-numeric year makes parseInt throw.
			mHolder.look_days.setVisibility(View.VISIBLE);
			//判断 消息发送时间 是否是 今天和昨天的时间
			if (stryear.equals(timeyear) && strM.equals(timeM) && timeDay.equals(strDay)) {
				mHolder.look_user_days.setText("今天"); 
			}else if (timenew.equals(strYesterday)) {
				mHolder.look_user_days.setText("昨天"); //消息发送日期 是否 昨天的日期
			}else if(Integer.parseInt(stryear) - Integer.parseInt(timeyear) >= 1) {
				mHolder.look_user_days.setText(Util.getStrTime(arr.get(position).getPub_time()));
			} else {
				mHolder.look_user_days.setText(Util.getStrTimeMus(arr.get(position).getPub_time()));
			}
		}
		
		// The first row always shows its header, labelled by the same tests as above.
		if (position == 0) {
			//第一次判断 消息发送时间 是否是 今天和昨天的时间
			mHolder.look_days.setVisibility(View.VISIBLE);
			if (stryear.equals(timeyear) && strM.equals(timeM) && timeDay.equals(strDay)) {
				mHolder.look_user_days.setText("今天"); 
			}else if (timenew.equals(strYesterday)) {
				mHolder.look_user_days.setText("昨天"); //消息发送日期 是否 昨天的日期
			}else if(Integer.parseInt(stryear) - Integer.parseInt(timeyear) >= 1) {
				mHolder.look_user_days.setText(Util.getStrTime(arr.get(position).getPub_time()));
			} else {
				mHolder.look_user_days.setText(Util.getStrTimeMus(arr.get(position).getPub_time()));
			}
		}
		
		mHolder.user_text.setText(arr.get(position).getContent());
		// The three counts are passed to setText unchanged.
		mHolder.zan_text.setText(arr.get(position).getPraise_count());
		mHolder.comment_text.setText(arr.get(position).getReply_count());
		mHolder.line_text.setText(arr.get(position).getProduct_count());
		// A null or empty image field shows the placeholder, so the recycled ImageView drops the
		// picture it showed before (and any load of it still under way).
		if (arr.get(position).getImg_1_small() != null && !arr.get(position).getImg_1_small().equals("")) {
			String urlId = arr.get(position).getImg_1_small();
			getImage(mHolder.user_image,urlId);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(mHolder.user_image);
			mHolder.user_image.setImageResource(R.drawable.zhanwei3);
		}
		
		return convertView;
	}
	
	/**
	 * Starts a load of url into view with the shared options; the placeholder shows until it
	 * finishes or fails.
	 */
	public void getImage(ImageView view,String url) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	/**
	 * Views of one row, looked up once when the row is inflated and kept on it with setTag so that
	 * recycled rows skip findViewById.
	 */
	class Holder {
		RelativeLayout look_days;
		ImageView user_image;
		TextView user_text;
		TextView zan_text;
		TextView comment_text;
		TextView line_text;
		TextView look_user_days;
	}
}
