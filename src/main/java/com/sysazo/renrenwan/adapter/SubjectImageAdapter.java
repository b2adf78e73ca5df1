/*
 * Feeds a looping Gallery of image URLs. getCount reports Integer.MAX_VALUE, and every position
 * maps into the URL list as position modulo the list size. setImageUrl appends URLs to the
 * adapter's own list. Each bind loads the image through Universal Image Loader and tells the
 * hosting SubjectMore activity which index is showing via changePointView, so the context passed
 * in must be a SubjectMore.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.sysazo.renrenwan.activity.SubjectMore;

import java.util.ArrayList;
import java.util.List;

public class SubjectImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Self-reference that lets mHandler call notifyDataSetChanged on this adapter.
	 */
	private SubjectImageAdapter adapter;
	ImageView imageView;
	Uri uri;
	Intent intent;
	private List<String> imageUrls;
	private ArrayList<String> myuri = new ArrayList<String>();

	private DisplayImageOptions options;

	public SubjectImageAdapter(Context context, RequestQueue mQueue) {
		this.context = context;
		adapter = this;

		options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanwei2)
                .showImageOnFail(R.drawable.zhanwei2).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
	}

	/**
	 * Refreshes the adapter when a message with what 0 arrives on this Handler's thread. Other
	 * codes do nothing, and any exception thrown here is caught and dropped.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					adapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Appends to the adapter's own list, so earlier URLs stay and the modulo cycle grows.
	 */
	public void setImageUrl(ArrayList<String> myuris) {
		myuri.addAll(myuris);

	}

	@Override
	public int getCount() {
		// Effectively endless, so the Gallery can keep scrolling without reaching an end.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Wraps the position into the list; for example, position 7 with 3 URLs returns index 1.
		return myuri.get(position % myuri.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item, null);
			// Gallery children need Gallery's own LayoutParams type; both dimensions wrap the
			// content.
			Gallery.LayoutParams params = new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT,
					Gallery.LayoutParams.WRAP_CONTENT);

			convertView.setLayoutParams(params);
		}

		imageView = (ImageView) convertView.findViewById(R.id.gallery_image);
		// With no URLs yet, the row is returned without loading an image and the activity is not
		// notified.
		if (myuri.size() > 0) {
			// The same modulo index picks the URL and is reported to the activity, so its
			// indicator stays in step with the shown image.
			String urlId = myuri.get(position % myuri.size());
            ImageLoader.getInstance().displayImage(urlId, imageView, options);
			
			((SubjectMore) context).changePointView(position % myuri.size());
		}
		return convertView;
	}

}
