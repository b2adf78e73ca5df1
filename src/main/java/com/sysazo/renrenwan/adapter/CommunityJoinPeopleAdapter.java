package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.CommunityJoinPeopleBean;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.ArrayList;

/**
 * People who joined the group's tour task: round avatar and name. Holds its own list; setData
 * appends and redraws.
 */
public class CommunityJoinPeopleAdapter extends BaseAdapter {

	private LayoutInflater mLayout;
	private ArrayList<CommunityJoinPeopleBean> data = new ArrayList<CommunityJoinPeopleBean>();
	private DisplayImageOptions options;

	public CommunityJoinPeopleAdapter(Context context) {
		mLayout = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanweiheand)
				.showImageOnFail(R.drawable.zhanweiheand).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// 追加一页参加人员
	public void setData(ArrayList<CommunityJoinPeopleBean> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void clearData() {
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

	class Holder {
		SelectableRoundedImageView head_img;
		TextView name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = mLayout.inflate(R.layout.layout_item_communitylist, null);
			mHolder.head_img = (SelectableRoundedImageView) convertView.findViewById(R.id.head_img);
			mHolder.head_img.setOval(true);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		CommunityJoinPeopleBean bean = data.get(position);
		ImageLoader.getInstance().displayImage(bean.getAvatar(), mHolder.head_img, options);
		mHolder.name.setText(bean.getMember_name());
		return convertView;
	}
}
