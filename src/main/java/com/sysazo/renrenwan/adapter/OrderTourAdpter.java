/*
 * Lists a user's travel partners for an order, showing name, mobile, document type and number, and
 * a tick that is blue for chosen partners. The partner list is the caller's own list, held by
 * reference, and clearItems and setData change it without redrawing, so the caller must call
 * notifyDataSetChanged afterwards. The chosen ids come from setTourArrData and are checked again
 * on every bind.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.OrderAddTour;
import com.sysazo.renrenwan.bean.MineTourBean;

import java.util.ArrayList;

/**
 * Travel-partner rows for an order: name, mobile and document number as in TourAdpter, plus a
 * tick (order_image_cr) that is blue for the partner ids given to setTourArrData.
 */
public class OrderTourAdpter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so clearItems and setData also change the caller's
	 * copy.
	 */
	private ArrayList<MineTourBean> arr;
	private ArrayList<String> tourArr;
	private LayoutInflater mLayout;
	private OrderAddTour orderAddTour;
	private Context context;

	public OrderTourAdpter(Context context, ArrayList<MineTourBean> arr,
			OrderAddTour orderAddTour) {
		this.context = context;
		mLayout = LayoutInflater.from(context);
		this.arr = arr;
		this.orderAddTour = orderAddTour;
	}

	/**
	 * The chosen partner ids; the list is kept as given, so later changes to it show on the next redraw.
	 */
	public void setTourArrData(ArrayList<String> tourArr) {
		this.tourArr = tourArr;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Neither this nor setData calls notifyDataSetChanged; the caller must redraw after changing
	 * the list.
	 */
	public void clearItems() {
		arr.clear();
	}

	public void setData(ArrayList<MineTourBean> keyarr) {
		arr.addAll(keyarr);
	}

	class Holder {
		TextView partner_name, partner_mobile, paper_code, id_card;
		ImageView order_image_cr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = mLayout.inflate(R.layout.order_tour_item, null);
			mHolder.partner_name = (TextView) convertView.findViewById(R.id.partner_name);
			mHolder.partner_mobile = (TextView) convertView.findViewById(R.id.partner_mobile);
			mHolder.paper_code = (TextView) convertView.findViewById(R.id.paper_code);
			mHolder.id_card = (TextView) convertView.findViewById(R.id.id_card);
			mHolder.order_image_cr = (ImageView) convertView.findViewById(R.id.order_image_cr);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		MineTourBean bean = arr.get(position);
		mHolder.partner_name.setText(bean.getPartner_name());

		// An empty mobile shows as not filled in; the same rule applies to the document number
		// below.
		if (!bean.getPartner_mobile().equals("")) {
			mHolder.partner_mobile.setText(bean.getPartner_mobile());
		} else {
			mHolder.partner_mobile.setText("未填写");
		}

		// 类型 "1" 为身份证，其他为护照
		if (bean.getType().equals("1")) {
			mHolder.id_card.setText("身份证:   ");
		} else {
			mHolder.id_card.setText("护照:   ");
		}
		if (!bean.getPaper_code().equals("")) {
			mHolder.paper_code.setText(bean.getPaper_code());
		} else {
			mHolder.paper_code.setText("未填写");
		}

		// 已选中的出游人打蓝色勾
		if (tourArr != null && tourArr.contains(bean.getPartner_id())) {
			// Before setTourArrData is called tourArr is null, and every tick shows gray.
			mHolder.order_image_cr.setBackgroundResource(R.drawable.order_blue);
		} else {
			mHolder.order_image_cr.setBackgroundResource(R.drawable.order_gray);
		}
		return convertView;
	}

}
