/*
 * Builds a popup that lists the child products of one parent product, one inflated row per child
 * showing the leader avatar, product name and sale price. Tapping a row passes its index to
 * popoWin, which reads bit 0 of that child's functional_switch to open either the calendar
 * activity or the order-submission activity. Product data reaches those activities through static
 * fields on GlobalConstants, plus Intent extras on the order path. Tapping the big_backgroud view
 * dismisses the popup.
 */
package com.sysazo.renrenwan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.SubmitOrderActivity;
import com.sysazo.renrenwan.bean.ProductContent;
import com.sysazo.renrenwan.bean.ProductContentChildren;
import com.sysazo.renrenwan.calendar.NewCalendarActivity;
import com.sysazo.renrenwan.util.Util;

import java.util.ArrayList;

public class ProductPopupWindow extends PopupWindow {

	/**
	 * Activity used both to inflate the layouts and to start the next screen from popoWin.
	 */
	private Activity context;
	private View mMenuView;
	private DisplayImageOptions options;
	/**
	 * Child products in display order; a row's index in linear_Add equals its index here, which
	 * popoWin relies on.
	 */
	private ArrayList<ProductContentChildren> children;
	/**
	 * Parent product; supplies the image URL and name passed on for whichever child is chosen.
	 */
	private ProductContent proCont;

	public ProductPopupWindow(Activity context, View.OnClickListener itemsOnClick,
			ArrayList<ProductContentChildren> children, WindowManager WM, ProductContent proCont) {
		super(context);
		this.children = children;
		this.context = context;
		this.proCont = proCont;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.propopuwindow, null);
		// Shared by every row's avatar load: the same placeholder shows while loading and on
		// failure, results are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel
		// instead of the 4 of ARGB_8888, at the cost of alpha.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zhanweiheand)
				.showImageOnFail(R.drawable.zhanweiheand).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		LinearLayout linear_Add = (LinearLayout) mMenuView
				.findViewById(R.id.linear_Add);

		// One row per child; an empty list leaves linear_Add with no rows.
		for (int i = 0; i < children.size(); i++) {
			View itemView = inflater.inflate(R.layout.propopuwindow_item, null);

			TextView popo1_text1 = (TextView) itemView
					.findViewById(R.id.popo1_text1);
			TextView popo1_text2 = (TextView) itemView
					.findViewById(R.id.popo1_text2);
			SelectableRoundedImageView head1 = (SelectableRoundedImageView) itemView.findViewById(R.id.head1);
			head1.setOval(true);
			// Avatars that are null or empty are not requested, so the row keeps whatever image
			// the item layout defines.
			if (children.get(i).getLeader_avatar() != null && !children.get(i).getLeader_avatar().equals("")) {
				ImageLoader.getInstance().displayImage(children.get(i).getLeader_avatar(), head1, options);
			}
			
			popo1_text1.setText(children.get(i).getProduct_name());
			// Price text is a yuan sign followed by the sale price as formatted by
			// Util.subZeroAndDot.
			popo1_text2.setText("￥"+Util.subZeroAndDot(children.get(i).getSale_price()));
			// Copies the loop index into a per-iteration local so each anonymous listener captures
			// its own row number rather than the changing counter.
			int number = i;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					popoWin(number);
				}
			});
			linear_Add.addView(itemView);
		}

		this.setContentView(mMenuView);
		// Full screen width, with the height sized to the rows.
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup, not the activity behind it, receives key and touch input while
		// shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);

		// Alpha 00 makes the window background fully transparent, so only the inflated layout is
		// visible.
		this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
		mMenuView.findViewById(R.id.big_backgroud).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ProductPopupWindow.this.dismiss();
					}
				});

	}

	/**
	 * Opens the next step for the child at positon. Bit 0 of functional_switch selects the path: a
	 * value of 5 (binary 101) gives 1 and goes to the calendar, while 4 (binary 100) gives 0 and
	 * goes straight to order submission.
	 */
	private void popoWin(int positon) {
		int tuankongchildrens = children.get(positon).getFunctional_switch();
		int tuankongchildren = tuankongchildrens & 1;

		if (tuankongchildren != 0) {
			Intent intent = new Intent(context,
					NewCalendarActivity.class);

			// The calendar Intent carries no extras; the product id, image, name and price are
			// handed over only through these GlobalConstants fields.
			GlobalConstants.PROUDECT_ID = children.get(positon).getProduct_id();
			GlobalConstants.imageUrl = proCont.getProduct_image();
			GlobalConstants.product_detail = proCont.getProduct_name();
			GlobalConstants.sale_price = children.get(positon).getSale_price();
			GlobalConstants.PAPERS_NUM = children.get(positon).getPapers_num();
			GlobalConstants.MIN_BUY = children.get(positon).getMin_buy();
			GlobalConstants.MAX_BUY = children.get(positon).getMax_buy();
			try {
				// use_number is a string: "3" gives 3, and anything Integer.parseInt rejects,
				// including null or empty text, sets USER_NUMBER to 0.
				GlobalConstants.USER_NUMBER = Integer.parseInt(children.get(positon).getUse_number());
			}catch (Exception e) {
				GlobalConstants.USER_NUMBER = 0;
			}
    			
			context.startActivity(intent);
		} else {
			// Here the image and name come from the parent and the price and id from the chosen
			// child; they travel as Bundle extras, while the purchase limits still go through
			// GlobalConstants.
			String imageUrl = proCont.getProduct_image();
			String product_detail = proCont.getProduct_name();
			String sale_price = children.get(positon).getSale_price();
			String product_id = children.get(positon).getProduct_id();
			
			GlobalConstants.PAPERS_NUM = children.get(positon).getPapers_num();
			GlobalConstants.MIN_BUY = children.get(positon).getMin_buy();
			GlobalConstants.MAX_BUY = children.get(positon).getMax_buy();
			try {
				GlobalConstants.USER_NUMBER = Integer.parseInt(children.get(positon).getUse_number());
			}catch (Exception e) {
				GlobalConstants.USER_NUMBER = 0;
			}
    		
			Intent intent = new Intent();
			Bundle budle = new Bundle();
			budle.putString("imageUrl", imageUrl);
			budle.putString("product_detail", product_detail);
			budle.putString("product_id", product_id);
			budle.putString("sale_price", sale_price);
			intent.putExtras(budle);
			intent.setClass(context, SubmitOrderActivity.class);
			context.startActivity(intent);
		}
	}
}
