/*
 * Lists shop reviews from LookMerChants_dinapingBea items, numbering each title from 1 and showing
 * the reviewer, time, text and star rating. The adapter works directly on the list it is given
 * rather than on a copy. setData swaps in a new list, clearItems empties whichever list is
 * current, and neither refreshes the view.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.LookMerChants_dinapingBea;
import com.sysazo.renrenwan.util.Util;

import java.util.ArrayList;

/**
 * @Title: LookPingLunAdpter
 * @Description:商户点评列表
 */

public class LookPingLunAdpter extends BaseAdapter {

    private LayoutInflater mLayout;
    ArrayList<LookMerChants_dinapingBea> dianPingData;

    public LookPingLunAdpter(Context context,
                             ArrayList<LookMerChants_dinapingBea> AllData) {
        this.mLayout = LayoutInflater.from(context);
        // Kept by reference, so clearItems empties the caller's list until setData replaces it.
        dianPingData = AllData;
    }

    @Override
    public int getCount() {
        return dianPingData.size();
    }

    @Override
    public Object getItem(int position) {
        return dianPingData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the row positions.
        return position;
    }

    public void clearItems() {
        dianPingData.clear();
    }

    public void setData(ArrayList<LookMerChants_dinapingBea> keyarr) {
        // Replaces the list reference rather than appending, unlike the other adapters' setData.
        dianPingData = keyarr;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(
                    R.layout.look_merchants_listitem, null);
            mHolder.pinglun_title = (TextView) convertView
                    .findViewById(R.id.pinglun_title);
            mHolder.pinglun_name = (TextView) convertView
                    .findViewById(R.id.pinglun_name);
            mHolder.pinglun_time = (TextView) convertView
                    .findViewById(R.id.pinglun_time);
            mHolder.pinglun_context = (TextView) convertView
                    .findViewById(R.id.pinglun_context);
            mHolder.ratingBar1 = (RatingBar) convertView
                    .findViewById(R.id.ratingBar1);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        LookMerChants_dinapingBea itemData = dianPingData.get(position);
        // Numbering starts at 1: position 0 with title "Good" gives "1. Good"; the "" +
        // concatenations show a null field as the text "null".
        mHolder.pinglun_title.setText(""+(position+1)+". "+itemData.getComment_title());
        mHolder.pinglun_name.setText(""+itemData.getNick_name());
        // add_time is turned into a string before Util.getTimeAll formats it.
        mHolder.pinglun_time.setText(""+ Util.getTimeAll(""+itemData.getAdd_time()));
        mHolder.pinglun_context.setText(""+itemData.getComment_content());
        // The star level is passed to the RatingBar as its rating value.
        mHolder.ratingBar1.setRating(itemData.getStar_level());

        return convertView;
    }

    class Holder {
        TextView pinglun_title;// 标题
        TextView pinglun_name;// 姓名
        TextView pinglun_time;// 时间
        TextView pinglun_context;// 内容
        RatingBar ratingBar1;// 评分
    }
}
