/*
 * Shows the product rows of the home tabs, each with a product image, title, seller name, seller
 * avatar and price. The adapter owns its list: setData appends a page and clearData empties it
 * when the tab changes. Every bind sets a fresh click listener on the row, holding that position's
 * product, which opens ProductDetails with the product id.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.sysazo.renrenwan.activity.ProductDetails;
import com.sysazo.renrenwan.bean.ProductNewBean;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.ArrayList;

/**
 * Product rows of the home tabs: image, title, seller avatar and name, price. Holds its own list;
 * setData appends a page. Tapping a row opens ProductDetails, since the list has no item listener.
 */
public class HomeListAdpter extends BaseAdapter {

	private Context context;
	private LayoutInflater mLayout;
	private ArrayList<ProductNewBean> data = new ArrayList<ProductNewBean>();
	/**
	 * Square placeholder zhanwei3 for product images and the round zhanweiheand for avatars; both
	 * halve memory with RGB_565.
	 */
	private DisplayImageOptions options;// 方形
	private DisplayImageOptions headOptions;// 头像

	public HomeListAdpter(Context context) {
		this.context = context;
		mLayout = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanwei3)
				.showImageOnFail(R.drawable.zhanwei3).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		headOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanweiheand)
				.showImageOnFail(R.drawable.zhanweiheand).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// 追加一页商品
	public void setData(ArrayList<ProductNewBean> products) {
		// Unlike clearData this does not redraw, so a caller has to call notifyDataSetChanged
		// after appending a page.
		data.addAll(products);
	}

	// 清空列表（切换标签时）
	public void clearData() {
		// Redraws right away, so the list is empty on screen before the next tab's page arrives.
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
		RelativeLayout rl_item1;
		ImageView img_content;
		SelectableRoundedImageView img_avatar;
		TextView tv_title, tv_name, tv_price;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			// The holder lookups happen only on first inflation; a reused row reads them back from
			// its tag.
			convertView = mLayout.inflate(R.layout.home_page_item_view, null);
			mHolder.rl_item1 = (RelativeLayout) convertView.findViewById(R.id.rl_item1);
			mHolder.img_content = (ImageView) convertView.findViewById(R.id.img_content);
			mHolder.img_avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.img_avatar);
			mHolder.img_avatar.setOval(true);
			mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		// Final so the click listener below captures this row's product; rebinding a reused row
		// replaces the listener with one holding the new product.
		final ProductNewBean bean = data.get(position);
		mHolder.tv_title.setText(bean.getProduct_name());
		mHolder.tv_name.setText(bean.getSales_uname());
		// Trailing zeros are passed through Util.subZeroAndDot before the yuan sign is added.
		mHolder.tv_price.setText("￥" + Util.subZeroAndDot(bean.getSale_price()));
		ImageLoader.getInstance().displayImage(bean.getProduct_image(), mHolder.img_content, options);
		ImageLoader.getInstance().displayImage(bean.getService_avatar(), mHolder.img_avatar, headOptions);

		// 点击进入商品详情
		mHolder.rl_item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter's Context starts the activity, so it must be one that can launch an
				// activity, such as the hosting activity.
				Intent intent = new Intent(context, ProductDetails.class);
				Bundle bundle = new Bundle();
				// The same "proudect_id" key that SubjectDetilActivity uses when it opens
				// ProductDetails.
				bundle.putString("proudect_id", bean.getProduct_id());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
