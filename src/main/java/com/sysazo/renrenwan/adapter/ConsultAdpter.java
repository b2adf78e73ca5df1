/*
 * Lists consultation questions, showing the asker's name, avatar, time, question and either the
 * staff reply or a waiting notice. The adapter holds the caller's list directly, so clearItems
 * empties that same list and setData appends to it. Tapping the avatar or the name opens LookUser
 * with that row's account_id.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.LookUser;
import com.sysazo.renrenwan.bean.ConsultBean;
import com.sysazo.renrenwan.util.BitmapCache;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.List;

public class ConsultAdpter extends BaseAdapter {
	/**
	 * Same list object the caller passed in, so changes made through this adapter are visible to
	 * the caller.
	 */
	private List<ConsultBean> arr;
	private LayoutInflater mLayout;
	private BitmapCache bitmapCache;
	private RequestQueue mQueue;
	private Context mContext;
	/**
	 * Round-avatar options: the zhanweiheand placeholder shows while loading and on failure, and
	 * images are cached in memory and on disk.
	 */
	private DisplayImageOptions optionsround;

	public ConsultAdpter(Context mContext, List<ConsultBean> data) {
		mLayout = LayoutInflater.from(mContext);
		arr = data;
		this.mContext = mContext;
		optionsround = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanweiheand)
				.showImageOnFail(R.drawable.zhanweiheand).cacheInMemory(true)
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
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Clears the shared list in place. The log line then reports its size, which is 0.
	 */
	public void clearItems() {
		arr.clear();
		Log.e("testLOG", "arr.size()=" + arr.size());

	}

	/**
	 * Appends rather than replaces, and does not call notifyDataSetChanged itself.
	 */
	public void setData(List<ConsultBean> keyarr) {
		arr.addAll(keyarr);
	}

	public View getView(final int position, View convertView, ViewGroup arg2) {
		Holder mHolder;
		Log.e("testLOG", arr.size() + "");
		if (convertView == null) {
			mHolder = new Holder();
			// Inflated without a parent, so layout params from the root of consult_item are not
			// applied.
			convertView = mLayout.inflate(R.layout.consult_item, null);
			mHolder.consult_qustion_name = (TextView) convertView
					.findViewById(R.id.consult_qustion_name);
			mHolder.consult_qustion_time = (TextView) convertView
					.findViewById(R.id.consult_qustion_time);
			mHolder.consult_qustion_context = (TextView) convertView
					.findViewById(R.id.consult_qustion_context);
			mHolder.consult_answer_context = (TextView) convertView
					.findViewById(R.id.consult_answer_context);
			mHolder.kefu = (TextView) convertView.findViewById(R.id.kefu);
			mHolder.consult_heard = (SelectableRoundedImageView) convertView
					.findViewById(R.id.consult_heard);
			// CENTER_CROP together with setOval fills the circle without distorting the avatar.
			mHolder.consult_heard.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mHolder.consult_heard.setOval(true);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.consult_qustion_name.setText(arr.get(position).getNick_name());
		// A reply_time of "0" is used as "not yet replied", so the publish time is shown.
		// Otherwise the reply time is shown. Either string is formatted by Util.getStrTime.
		if (arr.get(position).getReply_time().equals("0")) {
			mHolder.consult_qustion_time.setText(Util.getStrTime(arr.get(
					position).getPub_time()));
		} else {
			mHolder.consult_qustion_time.setText(Util.getStrTime(arr.get(
					position).getReply_time()));
		}
		mHolder.consult_qustion_context.setText(arr.get(position)
				.getQuestion_content());

		String replyer = arr.get(position).getReply_user();
		String replyContent = arr.get(position).getReply_content();

		// An empty reply_content hides the staff label and shows the waiting text in grey
		// (0xff969696). A non-empty reply is shown with the "回复:" prefix.
		if (!replyContent.equals("")) {
			mHolder.kefu.setVisibility(View.VISIBLE);
			mHolder.consult_answer_context.setText("回复:  " + replyContent);
		} else {
			mHolder.kefu.setVisibility(View.GONE);
			mHolder.consult_answer_context.setTextColor(0xff969696);
			mHolder.consult_answer_context.setText("请耐心等待,工作人员会尽快给你回复");
		}
		// position is final so the listener reads the entry at that index when tapped, from the
		// list as it is at that moment.
		mHolder.consult_heard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, LookUser.class);
				Bundle bundle = new Bundle();
				bundle.putString("account_id", arr.get(position)
						.getAccount_id());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		// Same destination as the avatar click, so both the name and the picture open the asker's
		// profile.
		mHolder.consult_qustion_name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, LookUser.class);
				Bundle bundle = new Bundle();
				bundle.putString("account_id", arr.get(position)
						.getAccount_id());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		String imageUrl = arr.get(position).getAvatar();
		// A null or empty URL sets the placeholder directly, so a recycled row does not keep the
		// previous asker's avatar.
		if (imageUrl != null && !imageUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imageUrl,
					mHolder.consult_heard, optionsround);
		} else {
			mHolder.consult_heard.setImageResource(R.drawable.zhanweiheand);
		}
		return convertView;
	}

	// 定义ViewHolder
	class Holder {
		TextView consult_qustion_name;
		TextView consult_qustion_time;
		TextView consult_qustion_context;
		TextView consult_answer_context;
		SelectableRoundedImageView consult_heard;
		TextView kefu;

	}

}
