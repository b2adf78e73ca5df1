/*
 * Loads one product from product/detail by the proudect_id extra and shows its name, price, HTML
 * detail and a rolling picture strip. The reply fills productContent, which then drives both
 * initImages and the 立即预订 handler. Until the reply arrives, tapping book does nothing. Booking
 * opens ProductPopupWindow over the product's children; a product with no children gets a toast
 * instead.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.ProductContent;
import com.sysazo.renrenwan.bean.ProductDetailsBean;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.ProductPopupWindow;
import com.sysazo.renrenwan.view.RollViewPager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 产品详情：图片轮播、名称、价格和详情；立即预订弹出子产品选择
 */
public class ProductDetails extends BaseActivity implements View.OnClickListener {
	/** 产品id */
	private String proudect_id;
	/** 商户id(搜索页传入) */
	private String sales_uid;
	/** 分类id(巴士地图传入) */
	private String cat_id;
	/** 产品详情，加载后才有 */
	private ProductContent productContent;
	private TextView product_name;
	private TextView sale_price;
	private TextView detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_product_details);
		// 上一页传来的参数
		proudect_id = getIntent().getStringExtra("proudect_id");
		sales_uid = getIntent().getStringExtra("sales_uid");
		cat_id = getIntent().getStringExtra("cat_id");
		product_name = (TextView) findViewById(R.id.product_name);
		sale_price = (TextView) findViewById(R.id.sale_price);
		detail = (TextView) findViewById(R.id.detail);
		findViewById(R.id.now_book).setOnClickListener(this);
		// 返回
		findViewById(R.id.back_blue).setOnClickListener(this);
		// Called from onCreate, so each opening fetches the product once.
		getData(URL + "product/detail?product_id=" + proudect_id);
	}

	private void getData(String url) {
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						GsonJson(response.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(ProductDetails.this, "网络错误", Toast.LENGTH_SHORT).show();
						Log.e("chenLOG", error.getMessage() + "数据没取到", error);
					}
				});
		mainapplication.addToRequestQueue(jsonObjectRequest);
	}

	private void GsonJson(String response) {
		ProductDetailsBean bean = gson.fromJson(response, ProductDetailsBean.class);
		// On any other status productContent stays null and the server's info message is shown.
		if (bean.getStatus().equals("0")) {
			productContent = bean.getData();
			product_name.setText(productContent.getProduct_name());
			sale_price.setText("￥" + Util.subZeroAndDot(productContent.getSale_price()));
			// Html.fromHtml turns the detail's markup into styled text instead of showing the raw
			// tags.
			detail.setText(Html.fromHtml(productContent.getProduct_detail()));
			// Runs only after productContent is set, because initImages reads its image fields.
			initImages();
		} else {
			Toast.makeText(ProductDetails.this, bean.getInfo(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 产品图片轮播：有几张图就有几个点，第一个点先亮
	 */
	private void initImages() {
		ArrayList<String> urls = new ArrayList<String>();
		// Null and empty entries are dropped. With only img_1 and img_3 set, urls holds two
		// entries and two dots are made.
		for (String img : new String[] { productContent.getProduct_new_img_1(),
				productContent.getProduct_new_img_2(), productContent.getProduct_new_img_3() }) {
			if (img != null && !img.equals("")) {
				urls.add(img);
			}
		}
		// With no pictures there are no dots and no pager, and image_content keeps its layout
		// content.
		if (urls.size() == 0) {
			return;
		}
		LinearLayout dot = (LinearLayout) findViewById(R.id.dot);
		ArrayList<View> dots = new ArrayList<View>();
		for (int i = 0; i < urls.size(); i++) {
			View view = new View(this);
			// Dots are 16 by 16 pixels with 6-pixel side margins; these LayoutParams take raw
			// pixels, not dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
			params.setMargins(6, 0, 6, 0);
			view.setLayoutParams(params);
			view.setBackgroundResource(i == 0 ? R.drawable.dot_focus : R.drawable.dot_normal);
			dot.addView(view);
			dots.add(view);
		}
		// The pager gets the same dot views and both dot drawables, so it can move the highlight
		// as it rolls.
		RollViewPager rollViewPager = new RollViewPager(this, dots, R.drawable.dot_focus,
				R.drawable.dot_normal, null);
		rollViewPager.setUriList(urls);
		rollViewPager.startRoll();
		((FrameLayout) findViewById(R.id.image_content)).addView(rollViewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_blue:// 返回
			finish();
			break;
		case R.id.now_book:// 立即预订：选择子产品
			// A tap before the reply arrives, or after a failed reply, is ignored.
			if (productContent == null) {
				break;
			}
			if (productContent.getChildren() == null || productContent.getChildren().size() == 0) {
				Toast.makeText(ProductDetails.this, "该产品暂时不能预订", Toast.LENGTH_SHORT).show();
				break;
			}
			ProductPopupWindow popupWindow = new ProductPopupWindow(this, this,
					productContent.getChildren(), getWindowManager(), productContent);
			// The popup is anchored to linear_buy and shown at the bottom of the window.
			popupWindow.showAtLocation((View) findViewById(R.id.linear_buy), Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}
}
