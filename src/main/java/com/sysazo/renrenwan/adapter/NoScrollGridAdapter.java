/*
 * Shows a grid of images from a list of URLs, sizing each cell by how many images there are,
 * relative to the screen width read once in the constructor. Each getView inflates a fresh
 * brocast_item view and starts a Universal Image Loader load, showing zhanwei4 until it finishes
 * or fails and then fading in over 100 ms.
 */
package com.sysazo.renrenwan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sysazo.renrenwan.R;

import java.util.ArrayList;

public class NoScrollGridAdapter extends BaseAdapter {
	private ArrayList<String> imageUrls;
	private DisplayImageOptions options;
	private int h;
	int W;
	private Context ctx;
	/**
	 * ctx must be an Activity, since it is cast to read the window's display size; urls is kept by
	 * reference, so changes to it show after a refresh.
	 */
	public NoScrollGridAdapter(Context ctx,ArrayList<String> urls) {
		this.ctx=ctx;
		imageUrls=urls;
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.zhanwei4)
		.showImageOnFail(R.drawable.zhanwei4)
		.displayer(new FadeInBitmapDisplayer(100)).build();
		setImageSize();
		Display mDisplay = ((Activity) ctx).getWindowManager()
				.getDefaultDisplay();

		// Screen width in pixels, the base of every cell size below.
		W = mDisplay.getWidth();
		h = mDisplay.getHeight();

		Log.i("chenLOG", "Width = " + W);
		Log.i("chenLOG", "Height = " + h);
	}

	private void setImageSize() {

	}

	@Override
	public int getCount() {
		Log.e("chenLOG", ""+imageUrls.size());
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No convertView reuse: each call builds a new view.
		View view = View.inflate(ctx, R.layout.brocast_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.brocast_image);
		// One image: a square two thirds of the screen wide; W / 3 divides first, so W = 1080
		// gives 360 * 2 = 720.
		if (imageUrls.size() == 1) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView  
					.getLayoutParams(); // 取控件imageView当前的布局参数
			linearParams.height = W /3 * 2;
			linearParams.width =  W /3 * 2;
			imageView .setLayoutParams(linearParams); // 使设置好的布局参数应用到控件imageView
		}
		// Two to four images: squares one third wide, 360 for W = 1080.
		if (imageUrls.size() >= 2 && imageUrls.size() <= 4) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams(); // 取控件imageView当前的布局参数
			linearParams.height = W /3 ;
			linearParams.width = W / 3;
			imageView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件imageView
		}
		// More than four images: a third less 10 pixels, 350 for W = 1080.
		if (imageUrls.size() > 4) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams(); // 取控件imageView当前的布局参数
			linearParams.height = W /3 - 10;
			linearParams.width = W / 3 - 10;
			imageView.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件imageView
		}
		ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView,options);		return view;
	}

}
