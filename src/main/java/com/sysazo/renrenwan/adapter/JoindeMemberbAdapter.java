/*
 * Lists members with a round avatar and a name, backed by a list the adapter owns. setData appends
 * and redraws, while clearData only empties the list. A caller that wants a fresh list therefore
 * calls clearData and then setData.
 */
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
import com.sysazo.renrenwan.bean.AddManBean;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class JoindeMemberbAdapter extends BaseAdapter {
	private LayoutInflater mLayout;
	private Context context;
	/**
	 * Owned by the adapter. setData copies element references into this list, so later changes to
	 * the caller's list do not affect it.
	 */
	private List<AddManBean> dataList = new ArrayList<AddManBean>();
	/**
	 * The zhanweiheand placeholder is used both while loading and on failure. Images are cached in
	 * memory and on disk and decoded as RGB_565.
	 */
	private DisplayImageOptions options;

	// 定义ViewHolder
	class Holder {

		SelectableRoundedImageView sroundiv_touxiang;
		TextView tv_member;

	}

	public JoindeMemberbAdapter(Context context) {
		mLayout = LayoutInflater.from(context);
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanweiheand)
				.showImageOnFail(R.drawable.zhanweiheand).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setData(List<AddManBean> keyarr) {
		// Appends, so calling setData twice without clearData shows duplicates.
		dataList.addAll(keyarr);
		notifyDataSetChanged();
	}

	/**
	 * Empties the members; setData then redraws.
	 */
	public void clearData() {
		dataList.clear();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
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
			convertView = mLayout.inflate(R.layout.joinmember_item, null);
			mHolder.sroundiv_touxiang = (SelectableRoundedImageView) convertView
					.findViewById(R.id.sroundiv_touxiang);
			mHolder.sroundiv_touxiang.setOval(true);
			mHolder.tv_member = (TextView) convertView
					.findViewById(R.id.tv_member);

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		String url = dataList.get(position).getAvatar();
		// An empty URL sets the placeholder by hand because ImageLoader is not called, and a
		// recycled row would otherwise keep the old avatar.
		if (!url.equals("")) {
			ImageLoader.getInstance().displayImage(url,
					mHolder.sroundiv_touxiang, options);
		} else {
			mHolder.sroundiv_touxiang
					.setImageResource(R.drawable.zhanweiheand);
		}

		mHolder.tv_member.setText(dataList.get(position).getMember_name());

		return convertView;

	}

}
