/*
 * Binds flash-sale items to rows with product and seller images, prices (the original struck
 * through), total stock, a start label and a countdown. Each row takes the first state that
 * matches: no stock, sold out, already started, or counting down. Two GlobalConstants maps keyed
 * by seckill id hold the running CountDownTimer and the last remaining milliseconds. With these, a
 * rebound row cancels the old timer and resumes where it stopped.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.SeckillingBean;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.RushBuyCountDownTimerView;

import java.util.ArrayList;

public class SeckillingAdapter extends BaseAdapter {

	private LayoutInflater mLayout;
	/**
	 * This is the caller's list, not a copy; clearItems and setData change it in place and do not
	 * refresh the view.
	 */
	private ArrayList<SeckillingBean> arr;
	private DisplayImageOptions options;// 方形
	private DisplayImageOptions optionsround;// 圆形头像

	public SeckillingAdapter(Context context, ArrayList<SeckillingBean> arr) {
		mLayout = LayoutInflater.from(context);
		this.arr = arr;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanwei2)
				.showImageOnFail(R.drawable.zhanwei2).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Avatar options: RoundedBitmapDisplayer(10) rounds the corners with a radius of 10
		// pixels, and the round-head placeholder shows while loading and on failure.
		optionsround = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.zhanweiheand)
		.showImageOnFail(R.drawable.zhanweiheand).displayer(new RoundedBitmapDisplayer(10)).cacheInMemory(true)
		.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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
		arr.clear();
	}

	public void setData(ArrayList<SeckillingBean> keyarr) {
		arr.addAll(keyarr);
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Log.e("chenLOG", arr.size() + "");
		// The recycled view is ignored and a new Holder and layout are built on every call, so the
		// timer callbacks below capture this row's own Holder.
		Holder mHolder = new Holder();
		view = mLayout.inflate(R.layout.seckilling_item, null);
		mHolder.timerView = (RushBuyCountDownTimerView) view
				.findViewById(R.id.timerView);
		mHolder.seckilling_big = (ImageView) view.findViewById(R.id.seckilling_big);
		mHolder.seckilling_header = (ImageView) view.findViewById(R.id.seckilling_header);
		mHolder.start_time = (TextView) view.findViewById(R.id.start_time);
		mHolder.seckilling_all = (TextView) view.findViewById(R.id.seckilling_all);
		mHolder.seckilling_name_text = (TextView) view.findViewById(R.id.seckilling_name_text);
		mHolder.seckilling_name_id = (TextView) view.findViewById(R.id.seckilling_name_id);
		mHolder.seckilling_rmb = (TextView) view.findViewById(R.id.seckilling_rmb);
		mHolder.seckilling_rmb_lose = (TextView) view.findViewById(R.id.seckilling_rmb_lose);
		mHolder.seckilling_begin = (TextView) view.findViewById(R.id.seckilling_begin);
		mHolder.seck_sell_out = (LinearLayout)view.findViewById(R.id.seck_sell_out);

		// An empty URL leaves the image as the layout inflated it; neither URL getter may return
		// null, since equals is called on the result.
		if(!arr.get(position).getService_avatar().equals("")){
        	String url=arr.get(position).getService_avatar();
        ImageLoader.getInstance().displayImage(url,mHolder.seckilling_header, optionsround);
        }
		if(!arr.get(position).getProduct_img().equals("")){
        	String url=arr.get(position).getProduct_img();
        ImageLoader.getInstance().displayImage(url,mHolder.seckilling_big, options);
        }
		mHolder.seckilling_name_text.setText(arr.get(position).getProduct_name());
		mHolder.seckilling_all.setText("共"+arr.get(position).getTotal_stock()+"份");
		mHolder.seckilling_name_id.setText(arr.get(position).getSales_uname());
		mHolder.seckilling_rmb.setText("秒杀价:￥"+Util.subZeroAndDot(arr.get(position).getSeckill_price()));
		 mHolder.seckilling_rmb_lose.setText(" 原价:￥  "+Util.subZeroAndDot(arr.get(position).getSale_price())+" ");
		
       mHolder.start_time.setText(Util.getStrTimeTimeSeck(arr.get(position).getStart_time()+"")+"开抢!");
       
       // setFlags replaces all paint flags with strike-through plus anti-aliasing, which draws a
       // line through the original price.
       mHolder.seckilling_rmb_lose.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
       long startTime=arr.get(position).getStart_time();
       arr.get(position).getEnd_time();
       long nowTime=arr.get(position).getTime();
       // Checked first: a total stock of zero or less shows the overlay at alpha 170 of 255 and
       // leaves any timer running.
       if(arr.get(position).getTotal_stock()<=0){
    	   mHolder.seck_sell_out.getBackground().setAlpha(170);
    	   mHolder.seck_sell_out.setVisibility(View.VISIBLE);
       }else if((arr.get(position).getLeft_stock()).equals("0")){
    	   // Reached when the left stock is the string "0". The item shows as sold out and its
    	   // countdown is cancelled.
    	   mHolder.seck_sell_out.getBackground().setAlpha(170);
     	   mHolder.seck_sell_out.setVisibility(View.VISIBLE);
    	   if(GlobalConstants.mCountDownTimerMap.get(arr.get(position).getSeckill_id())!=null){
    		   GlobalConstants.mCountDownTimerMap.get(arr.get(position).getSeckill_id()).cancel();
    	   }
       }else if(startTime<nowTime&&arr.get(position).getTotal_stock()>0&&(arr.get(position).getStatus()).equals("1")){
    	   // Reached when the start time has passed, stock remains and the status is "1": the
    	   // started label shows and any countdown for this id stops.
    	   mHolder.seckilling_begin.setVisibility(View.VISIBLE);
    	   if(GlobalConstants.mCountDownTimerMap.get(arr.get(position).getSeckill_id())!=null){
    		   GlobalConstants.mCountDownTimerMap.get(arr.get(position).getSeckill_id()).cancel();
    	   }
       }else {
       // The gap is multiplied by 1000 to give the milliseconds CountDownTimer takes, so both
       // times are treated as seconds. For example, a start of 1000 and a now of 940 give 60000
       // ms.
       long surplus=(startTime-nowTime)*1000;
		final String seckillingId = arr.get(position).getSeckill_id();
		// A stored remaining time means a countdown already ran for this id, and resuming from it
		// keeps the display steady when rows are rebuilt.
		if (GlobalConstants.mRemainTimeMap.get(seckillingId) != null) {
			if (GlobalConstants.mRemainTimeMap.get(seckillingId) != null) {
				long remainTime = (GlobalConstants.mRemainTimeMap.get(seckillingId)).longValue();
				// Cancelling the previous timer first leaves only one timer per id; otherwise the
				// old one keeps writing to the map and to a stale row.
				if (GlobalConstants.mCountDownTimerMap.get(seckillingId) != null) {
					GlobalConstants.mCountDownTimerMap.get(seckillingId).cancel();
				}
				// Ticks each second, redrawing this row's timer and saving the remaining
				// milliseconds for later binds; when it finishes, the started label shows.
				CountDownTimer mCountDownTimerThirds = new CountDownTimer(remainTime, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						formatDuring(millisUntilFinished, mHolder.timerView);
						GlobalConstants.mRemainTimeMap.put(seckillingId, millisUntilFinished);
					}

					@Override
					public void onFinish() {
						mHolder.seckilling_begin.setVisibility(View.VISIBLE);
					}
				};
				mCountDownTimerThirds.start();
				GlobalConstants.mCountDownTimerMap.put(seckillingId,mCountDownTimerThirds);
			}
		} else if (GlobalConstants.mRemainTimeMap.get(seckillingId) == null) {
			// 第一次进入的倒计时
			if (GlobalConstants.mCountDownTimerMap.get(seckillingId) != null) {
				GlobalConstants.mCountDownTimerMap.get(seckillingId).cancel();
			}
			// This is the first countdown for the id, run from the computed gap; it saves its
			// progress the same way so that later binds take the resume branch.
			CountDownTimer mCountDownTimerThird = new CountDownTimer(surplus, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					formatDuring(millisUntilFinished, mHolder.timerView);
					GlobalConstants.mRemainTimeMap.put(seckillingId, millisUntilFinished);
				}

				@Override
				public void onFinish() {
					mHolder.seckilling_begin.setVisibility(View.VISIBLE);
				}
			};
			mCountDownTimerThird.start();
			GlobalConstants.mCountDownTimerMap.put(seckillingId,mCountDownTimerThird);
		}
	}
       
		return view;
	}
		   /**
	     * 毫秒转时分秒
	     * @param mss
	     * @param timerView
	     */
	    public void formatDuring(long mss, RushBuyCountDownTimerView timerView) {
	        // Splits the milliseconds with integer division and remainders, so 90061000 ms gives 1
	        // day, 1 hour, 1 minute and 1 second. A day, 86400000 ms, still fits in an int.
	        long days = mss / (1000 * 60 * 60 * 24);
	        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
	        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
	        long seconds = (mss % (1000 * 60)) / 1000;
	        timerView.setTime(days, hours, minutes, seconds);
	    }

	class Holder {
		TextView seckilling_all, seckilling_name_text, seckilling_name_id,
				seckilling_rmb, seckilling_rmb_lose, seckilling_begin,start_time;
		ImageView seckilling_big, seckilling_header;
		RushBuyCountDownTimerView timerView;
		LinearLayout seck_sell_out;
	}
}
