package com.sysazo.renrenwan.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;

import java.util.ArrayList;

/**
 * 首页轮播图的循环 Gallery adapter: once urls are set the count is effectively endless, and each
 * position maps onto the url list by modulo. The dots are moved by GuideGallery, not here.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> myuri = new ArrayList<String>();
	private DisplayImageOptions options;

	/** The queue is not used: images load through Universal-Image-Loader. */
	public ImageAdapter(Context context, RequestQueue mQueue) {
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanwei2)
				.showImageOnFail(R.drawable.zhanwei2).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Replaces the urls and redraws the gallery, so after a city change the positions match
	 * Home_Page's new image list (its click and dot code take position % that list's size).
	 */
	public void setImageUrl(ArrayList<String> myuris) {
		myuri.clear();
		// The elements are copied, so later changes to the caller's list don't reach the adapter
		// until the next call.
		myuri.addAll(myuris);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 没有图片时为 0, so the gallery selects nothing until urls arrive
		return myuri.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// position % size maps the endless positions onto the list; e.g. with 3 urls, 7 % 3 = 1
		// gives the second url.
		return myuri.get(position % myuri.size());
	}

	@Override
	public long getItemId(int position) {
		// The raw position, which is unique across the endless range.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent the layout's root params are dropped, so Gallery params are set
			// by hand.
			convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
			convertView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
		ImageLoader.getInstance().displayImage(myuri.get(position % myuri.size()), imageView, options);
		return convertView;
	}
}
