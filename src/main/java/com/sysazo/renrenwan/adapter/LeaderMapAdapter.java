/*
 * Shows nearby leaders with an avatar, name, member count, address and distance. The adapter owns
 * its list. setData appends a batch and redraws, and clear empties the list and redraws, which
 * suits paged loading. Each field is written only when the bean's value is non-null.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.LeaderMapBean;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LeaderMapAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Owned by the adapter. Batches are copied in by setData, so the caller's list is not shared.
	 */
	private ArrayList<LeaderMapBean> data = new ArrayList<LeaderMapBean>();
	private DisplayImageOptions options;

	public LeaderMapAdapter(Context mContext) {
		this.mContext = mContext;
		// The zhanwei3 placeholder is used both while loading and on failure, with memory and disk
		// caching.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanwei3)
				.showImageOnFail(R.drawable.zhanwei3).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setData(ArrayList<LeaderMapBean> lastData) {
		// Appends to the rows already shown rather than replacing them.
		data.addAll(lastData);
		this.notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.seach_leader_item_view, null);
			mHolder.home_item_name = (TextView) convertView
					.findViewById(R.id.home_item_name);
			mHolder.home_item_address = (TextView) convertView
					.findViewById(R.id.home_item_address);
			mHolder.home_item_distance = (TextView) convertView
					.findViewById(R.id.home_item_distance);
			mHolder.home_item_peoplenum = (TextView) convertView
					.findViewById(R.id.home_item_peoplenum);
			mHolder.home_item_img = (SelectableRoundedImageView) convertView
					.findViewById(R.id.home_item_img);
			// Makes the image view draw the avatar as a circle.
			mHolder.home_item_img.setOval(true);
			mHolder.btn_title = (LinearLayout) convertView
					.findViewById(R.id.btn_title);

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		LeaderMapBean itemData = data.get(position);
		if (itemData.getLeader_avatar() != null) {
			ImageLoader.getInstance().displayImage(
					itemData.getLeader_avatar(), mHolder.home_item_img, options);
		}
		if (itemData.getLeader_name() != null) {
			mHolder.home_item_name.setText(itemData.getLeader_name() + "");
		}
		if (itemData.getMember_number() != null) {
			mHolder.home_item_peoplenum.setText(itemData.getMember_number()
					+ "");
		}
		if (itemData.getLeader_address() != null) {
			mHolder.home_item_address.setText(itemData.getLeader_address() + "");
		}
		// length is parsed as a whole number of metres and shown in km with two decimals. For
		// example, "1534" gives 1.534, formatted as "1.53km". A non-integer string makes
		// Integer.parseInt throw NumberFormatException.
		if (itemData.getLength() != null) {
			// "######0.00" keeps at least one integer digit, so 250 m shows as "0.25km" rather
			// than ".25km".
			DecimalFormat df = new DecimalFormat("######0.00");
			double shu = Integer.parseInt(itemData.getLength()) / 1000.0;
			mHolder.home_item_distance.setText(df.format(shu) + "km");
		}
		return convertView;
	}

	class Holder {
		TextView home_item_name;
		TextView home_item_address;
		TextView home_item_distance;
		TextView home_item_peoplenum;
		SelectableRoundedImageView home_item_img;
		LinearLayout btn_title;
	}
}
