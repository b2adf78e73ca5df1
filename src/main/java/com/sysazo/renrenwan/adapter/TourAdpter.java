/*
 * Lists MineTourBean travel partners in tour_item rows, showing name, mobile number and an
 * identity document line. The list belongs to the caller, so clearItems and setData change it
 * directly and need notifyDataSetChanged afterwards. For each row, getView picks the document
 * label from the bean's type. It replaces an empty mobile number or document number with a fixed
 * placeholder text. The MineTour and context references are stored by the constructor.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.MineTour;
import com.sysazo.renrenwan.bean.MineTourBean;

import java.util.ArrayList;

public class TourAdpter extends BaseAdapter {

    private ArrayList<MineTourBean> arr;
    private LayoutInflater mLayout;
    private MineTour mineTour;
    private Context context;

    public TourAdpter(Context context, ArrayList<MineTourBean> arr,
                      MineTour mineTour) {
        this.context = context;
        mLayout = LayoutInflater.from(context);
        this.arr = arr;
        this.mineTour = mineTour;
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
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Empties the caller's list as well, since the adapter holds that same object.
     */
    public void clearItems() {
        arr.clear();
        Log.e("chenLOG", "arr.size()=" + arr.size());
    }

    public void setData(ArrayList<MineTourBean> keyarr) {
        arr.addAll(keyarr);
    }

    class Holder {
        TextView partner_name, partner_mobile, paper_code, id_card;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        Log.e("chenLOG", arr.size() + "");
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(R.layout.tour_item, null);
            mHolder.partner_name = (TextView) convertView
                    .findViewById(R.id.partner_name);
            mHolder.partner_mobile = (TextView) convertView
                    .findViewById(R.id.partner_mobile);
            mHolder.paper_code = (TextView) convertView
                    .findViewById(R.id.paper_code);
            mHolder.id_card = (TextView) convertView.findViewById(R.id.id_card);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // The name is shown as given; only the mobile number and document number fall back to the
        // placeholder when empty.
        mHolder.partner_name.setText(arr.get(position).getPartner_name());

        // getPartner_mobile must be non-null, because equals is called on it.
        if (!arr.get(position).getPartner_mobile().equals("")) {
            mHolder.partner_mobile.setText(arr.get(position)
                    .getPartner_mobile());
        } else {
            mHolder.partner_mobile.setText("\u672a\u586b\u5199");
        }

        // A type of exactly "1" picks the first document label, and every other value, such as
        // "2", picks the second. getType must be non-null.
        if (arr.get(position).getType().equals("1")) {
            mHolder.id_card.setText("\u8eab\u4efd\u8bc1:   ");
            // Both branches fill paper_code the same way, so only the label differs between the
            // two types.
            if (!arr.get(position).getPaper_code().equals("")) {
                mHolder.paper_code.setText(arr.get(position).getPaper_code());
            } else {
                mHolder.paper_code.setText("\u672a\u586b\u5199");
            }
        } else {
            mHolder.id_card.setText("\u62a4\u7167:   ");
            if (!arr.get(position).getPaper_code().equals("")) {
                mHolder.paper_code.setText(arr.get(position).getPaper_code());
            } else {
                mHolder.paper_code.setText("\u672a\u586b\u5199");
            }

        }
        return convertView;
    }

}
