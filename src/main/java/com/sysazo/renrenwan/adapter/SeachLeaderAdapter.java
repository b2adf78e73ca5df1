/*
 * Binds search-result leaders to rows showing an oval avatar, nickname, member total, address and
 * distance. Results pile up in the adapter's own list: setData appends a page and clear empties
 * it, and both refresh the view. getView reuses recycled rows through a Holder and rewrites every
 * field on each bind.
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
import com.sysazo.renrenwan.bean.SeachLeaderbean;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 搜索领袖
 *
 */ 
public class SeachLeaderAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Owned by the adapter: setData copies the entries in with addAll, so later changes to the
	 * passed list do not change the rows.
	 */
	private ArrayList<SeachLeaderbean> data=new ArrayList<SeachLeaderbean>();
	private DisplayImageOptions options;

	public SeachLeaderAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		// Shared by every avatar load: the placeholder shows while loading and on failure, and
		// bitmaps are cached in memory and on disk as RGB_565, two bytes per pixel with no alpha.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.zhanwei3).showImageOnFail(R.drawable.zhanwei3).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	/**
	 * Appends rather than replaces, so pages of results build on each other; call clear first to
	 * start a new search.
	 */
	public void setData(ArrayList<SeachLeaderbean> lastData){
		data.addAll(lastData);
		this.notifyDataSetChanged();
	}
	public void clear(){
		data.clear();
		this.notifyDataSetChanged();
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
		// The position doubles as the id, so an id names a slot rather than a leader, and after
		// clear the same id belongs to a different leader.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder = null;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.seach_leader_item_view, null);
			mHolder.home_item_name = (TextView)convertView.findViewById(R.id.home_item_name);
			mHolder.home_item_address = (TextView)convertView.findViewById(R.id.home_item_address);
			mHolder.home_item_distance = (TextView)convertView.findViewById(R.id.home_item_distance);
			mHolder.home_item_peoplenum = (TextView)convertView.findViewById(R.id.home_item_peoplenum);
			mHolder.home_item_img = (SelectableRoundedImageView)convertView.findViewById(R.id.home_item_img);
			mHolder.home_item_img.setOval(true);
			mHolder.btn_title=(LinearLayout)convertView.findViewById(R.id.btn_title);
			// The tag carries the Holder so that recycled rows skip the findViewById lookups.
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		SeachLeaderbean itemData = data.get(position);
		
		// A null field empties its view (the avatar gets the placeholder), so a recycled row does
		// not keep the previous item's text or image.
		if (itemData.getLeader_avatar() != null) {
			ImageLoader.getInstance().displayImage(itemData.getLeader_avatar(), mHolder.home_item_img,
					options);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(mHolder.home_item_img);
			mHolder.home_item_img.setImageResource(R.drawable.zhanwei3);
		}
		if(itemData.getLeader_nick_name()!=null){
			mHolder.home_item_name.setText(""+itemData.getLeader_nick_name());
		}else{
			mHolder.home_item_name.setText("");
		}
		if(itemData.getMember_total()!=null){
			mHolder.home_item_peoplenum.setText(""+itemData.getMember_total());
		}else{
			mHolder.home_item_peoplenum.setText("");
		}
		if(itemData.getLeader_address()!=null){
			mHolder.home_item_address.setText(""+itemData.getLeader_address());
		}else{
			mHolder.home_item_address.setText("");
		}
		if(itemData.getDistance()!=null){
			// The distance string is read as a whole number of metres and shown in kilometres with
			// exactly two decimals. For example, "1234" gives 1.234 and shows "1.23km", and "850"
			// shows "0.85km" because the digit before the point is mandatory. The string must
			// parse as an int.
			DecimalFormat df = new DecimalFormat("######0.00");   
			double shu = Integer.parseInt(itemData.getDistance())/1000.0; 
			mHolder.home_item_distance.setText(df.format(shu)+"km");
		}else{
			mHolder.home_item_distance.setText("");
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
