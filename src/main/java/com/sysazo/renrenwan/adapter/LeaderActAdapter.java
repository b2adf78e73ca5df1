/*
 * Lists a leader's activities, one row per item, showing theme, meeting place, start time and
 * remaining places. The adapter keeps whatever list reference it was last given: clearItems
 * empties that list in place, and setData swaps in a new reference.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.LeaderActItemBean;
import com.sysazo.renrenwan.util.Util;

import java.util.List;

public class LeaderActAdapter extends BaseAdapter {

	private LayoutInflater mLayout;
	/**
	 * Holds the caller's list by reference, not a copy.
	 */
	List<LeaderActItemBean> actData;

	public LeaderActAdapter(Context context, List<LeaderActItemBean> AllData) {
		mLayout = LayoutInflater.from(context);
		actData = AllData;
	}

	@Override
	public int getCount() {
		return actData.size();
	}

	@Override
	public Object getItem(int position) {
		return actData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties the list currently held, which is the caller's own list, and does not notify the
	 * view.
	 */
	public void clearItems() {
		actData.clear();

	}

	public void setData(List<LeaderActItemBean> keyarr) {
		// Replaces the reference rather than copying, so later changes to keyarr show up here.
		actData = keyarr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = mLayout.inflate(R.layout.activity_leader_message_actitem, null);
			mHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
			mHolder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			mHolder.tv_bus_item_data = (TextView) convertView.findViewById(R.id.tv_bus_item_data);
			mHolder.tv_bus_item_left = (TextView) convertView.findViewById(R.id.tv_bus_item_left);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		LeaderActItemBean bean = actData.get(position);
		mHolder.tv_group.setText(bean.getTask_theme());
		mHolder.textView1.setText(bean.getSet_place());
		// The start time is turned into a string by prefixing "", formatted by Util.getStrProTime,
		// and suffixed with "开始".
		mHolder.tv_bus_item_data.setText(Util.getStrProTime("" + bean.getStartint_time()) + "开始");
		// Wraps the count, for example a stock of 3 gives "仅剩3个名额".
		mHolder.tv_bus_item_left.setText("仅剩" + bean.getLeft_stock() + "个名额");

		return convertView;
	}

	class Holder {
		TextView tv_group;// 主题
		TextView textView1;// 集合地点
		TextView tv_bus_item_data;// 发车时间
		TextView tv_bus_item_left;// 剩余名额
	}
}
