/*
 * Shows a list of StationBean sites, each with a name and a check image, and marks one chosen site
 * by its id. The list is the caller's own object, so clearItems and setData change it for the
 * caller too, and neither refreshes the view. choseItem stores the selected id. getView compares
 * each row's site id with it: a match gets the checked image and a blue text colour, any other row
 * gets the empty image and black text.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.StationBean;

import java.util.ArrayList;

public class StationAdpter extends BaseAdapter {
    private ArrayList<StationBean> arr;
    private LayoutInflater mLayout;
    private Context context;
    private String site_id = GlobalConstants.GLOBAL_SITE_ID;
    /**
     * Set only by choseItem and compared with equals against each row's site id in getView.
     */
    private String chosenSiteId = "";

    public StationAdpter(Context context, ArrayList<StationBean> arr) {
        mLayout = LayoutInflater.from(context);
        this.arr = arr;
        this.context = context;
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
     * Clears the shared list, then logs the resulting size, which is 0.
     */
    public void clearItems() {
        arr.clear();
        Log.e("chenLOG", "arr.size()=" + arr.size());
    }

    /**
     * Appends; to replace the contents, call clearItems first and notifyDataSetChanged afterwards.
     */
    public void setData(ArrayList<StationBean> keyarr) {
        arr.addAll(keyarr);
    }

    class Holder {
        ImageView beijing_img;
        TextView beijing_text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        Log.e("chenLOG", arr.size() + "");
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(R.layout.station_itme, null);
            mHolder.beijing_img = (ImageView) convertView
                    .findViewById(R.id.beijing_img);
            mHolder.beijing_text = (TextView) convertView
                    .findViewById(R.id.beijing_text);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        mHolder.beijing_text.setText(arr.get(position).getSite_name());
        // Both branches set the image and the colour, so a recycled row never keeps the previous
        // row's selection style.
        if (chosenSiteId.equals(arr.get(position).getSite_id())) {
            mHolder.beijing_img.setBackgroundResource(R.drawable.dui_rg);
            mHolder.beijing_text.setTextColor(Color.rgb(0, 170, 207));
        } else {
            mHolder.beijing_img.setBackgroundResource(R.drawable.dui_kong);
            mHolder.beijing_text.setTextColor(Color.rgb(0, 0, 0));
        }
        return convertView;
    }

    /**
     * Only records the id, and rows restyle on their next getView, so notifyDataSetChanged must
     * follow to update the visible rows.
     */
    public void choseItem(String siteId) {
        chosenSiteId = siteId;
    }

}
