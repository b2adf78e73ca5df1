/*
 * Lists the members of one community, each row with a round avatar, a nickname and a role label.
 * The adapter owns its list, so callers change it only through setData, clearData and deleteItem,
 * and each of these redraws at once. Rows are reused through the Holder tag, and every field is
 * set again on each bind so a reused row never keeps the previous member's values.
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
import com.sysazo.renrenwan.bean.communityitemBean;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.ArrayList;

/**
 * Members of one community: round avatar, nickname and role. Holds its own list; setData appends
 * and redraws.
 */
public class CommunityListAdapter extends BaseAdapter {

	private LayoutInflater mLayout;
	private ArrayList<communityitemBean> data = new ArrayList<communityitemBean>();
	private DisplayImageOptions options;

	public CommunityListAdapter(Context context) {
		mLayout = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanweiheand)
				.showImageOnFail(R.drawable.zhanweiheand).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// 追加一页成员
	public void setData(ArrayList<communityitemBean> items) {
		// Appends a page rather than replacing: two calls with 10 items each leave 20 rows; call
		// clearData first to start over.
		data.addAll(items);
		notifyDataSetChanged();
	}

	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes the row at this position.
	 */
	public void deleteItem(int position) {
		// Rows below the removed one move up by one, so any position saved by a caller is stale
		// afterwards.
		data.remove(position);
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
		TextView name, type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			// Inflated without a parent, so the layout's own root layout parameters are not
			// applied.
			convertView = mLayout.inflate(R.layout.layout_item_communitylist, null);
			mHolder.head_img = (SelectableRoundedImageView) convertView.findViewById(R.id.head_img);
			// The oval shape is set once when the view is created; reused rows keep it.
			mHolder.head_img.setOval(true);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.type = (TextView) convertView.findViewById(R.id.type);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		communityitemBean bean = data.get(position);
		ImageLoader.getInstance().displayImage(bean.getAvatar(), mHolder.head_img, options);
		mHolder.name.setText(bean.getNick_name());
		// 1团长2成员3其他4房东
		String memberType = bean.getMember_type();
		// Comparing with the literal first makes a null member type fall through to the final
		// branch instead of throwing.
		if ("1".equals(memberType)) {
			mHolder.type.setText("团长");
		} else if ("2".equals(memberType)) {
			mHolder.type.setText("成员");
		} else if ("4".equals(memberType)) {
			mHolder.type.setText("房东");
		} else {
			// Type "3", null and any value not listed above all show as other.
			mHolder.type.setText("其他");
		}
		return convertView;
	}
}
