package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sysazo.renrenwan.bean.LeaderActItemBean;

import java.util.List;

/**
 * Holds the leader's activity items by reference.
 */
public class LeaderActAdapter extends BaseAdapter {

	private LayoutInflater mLayout;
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
		return actData.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties the caller's list without notifying the view.
	 */
	public void clearItems() {
		actData.clear();

	}

	/**
	 * Replaces the list reference without notifying the view.
	 */
	public void setData(List<LeaderActItemBean> keyarr) {
		actData = keyarr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			Holder mHolder = new Holder();

			convertView.setTag(mHolder);
		} else {
			Holder mHolder = (Holder) convertView.getTag();
		}

		LeaderActItemBean bean = actData.get(position);

		return convertView;
	}

	class Holder {

	}
}
