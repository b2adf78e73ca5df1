/*
 * Fetches one flash-sale item from product/seckill/detail using both the proudect_id and
 * seckill_id extras, and fills the detail layout through show. Any status other than "0" swaps the
 * scrolling content for the seckilling_product_none notice. show writes the prices, stock and
 * start time, then adds a 200dp image view to image_content for each non-empty picture URL, in
 * order.
 */
package com.sysazo.renrenwan.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.ProductContentSeck;
import com.sysazo.renrenwan.bean.ProductContentSeckBean;
import com.sysazo.renrenwan.util.Util;

import org.json.JSONObject;

/**
 * 秒杀产品详情: the sale (seckill_id) of a product (proudect_id) with its pictures, prices, stock and
 * start time.
 */
public class SeckProductDetails extends BaseActivity {
	/** 产品id */
	private String proudect_id;
	/** 秒杀id */
	private String seckill_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seckilling_pro_content);
		// 上一页传来的参数
		proudect_id = getIntent().getStringExtra("proudect_id");
		seckill_id = getIntent().getStringExtra("seckill_id");
		((TextView) findViewById(R.id.head_content1)).setText("秒杀详情");
		// 返回
		findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData();
	}

	private void getData() {
		// Built from the two extras as passed; an extra that was never set appears in the query as
		// the text null.
		String url = URL + "product/seckill/detail?product_id=" + proudect_id + "&seckill_id=" + seckill_id;
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						ProductContentSeckBean seck = gson.fromJson(response.toString(), ProductContentSeckBean.class);
						// Only status "0" reaches show. Otherwise the content scroll is hidden, so
						// no unfilled fields appear.
						if (seck.getStatus().equals("0")) {
							show(seck.getData());
						} else {
							findViewById(R.id.seckilling_product_none).setVisibility(View.VISIBLE);
							findViewById(R.id.content_scroll).setVisibility(View.GONE);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SeckProductDetails.this, "网络连接错误", Toast.LENGTH_SHORT).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	private void show(ProductContentSeck content) {
		((TextView) findViewById(R.id.product_title)).setText(content.getProduct_name());
		((TextView) findViewById(R.id.seckilling_rmb)).setText("秒杀价:￥" + Util.subZeroAndDot(content.getSeckill_price()));
		TextView sale_price_lose = (TextView) findViewById(R.id.sale_price_lose);
		sale_price_lose.setText("原价:￥" + Util.subZeroAndDot(content.getSale_price()));
		// setFlags replaces the whole flag set, so ANTI_ALIAS_FLAG is listed again next to the
		// strike-through that marks the original price.
		sale_price_lose.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		((TextView) findViewById(R.id.seckilling_all)).setText("剩余" + content.getLeft_stock() + "份/共" + content.getTotal_stock() + "份");
		((TextView) findViewById(R.id.start_time)).setText(Util.getStrTimeTimeSeck(content.getStart_time() + "") + "开抢!");
		// 产品图片，依次排下来
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhanwei2).showImageOnFail(R.drawable.zhanwei2)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		LinearLayout image_content = (LinearLayout) findViewById(R.id.image_content);
		for (String url : new String[] { content.getProduct_img_1(), content.getProduct_img_2(), content.getProduct_img_3() }) {
			// Empty URLs are skipped, so up to three views are added, in img_1, img_2, img_3
			// order.
			if (!url.equals("")) {
				ImageView image = new ImageView(this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image_content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						(int) (200 * getResources().getDisplayMetrics().density)));
				ImageLoader.getInstance().displayImage(url, image, options);
			}
		}
	}
}
