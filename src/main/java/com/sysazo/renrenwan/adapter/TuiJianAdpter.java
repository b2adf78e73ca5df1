/*
 * Displays TuiJianBean recommendations in layout_show_tuijian_item rows, each with an image, a
 * title and an intro text. The list given to the constructor is read directly, so changes the
 * caller makes to it appear after notifyDataSetChanged. getView reuses rows through a Holder
 * stored in the view tag. Each picture loads through Universal Image Loader, with a placeholder
 * while loading and on failure.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.TuiJianBean;

import java.util.ArrayList;

public class TuiJianAdpter extends BaseAdapter {
    private ArrayList<TuiJianBean> data;
    private LayoutInflater mLayout;
    private DisplayImageOptions options;


    public TuiJianAdpter(Context context, ArrayList<TuiJianBean> data) {
        mLayout = LayoutInflater.from(context);
        this.data = data;
        // Memory and disk caching plus RGB_565 bitmaps reduce both download work and memory use
        // when the list is scrolled repeatedly.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanwei2)
                .showImageOnFail(R.drawable.zhanwei2).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setData(ArrayList<TuiJianBean> data) {

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        ImageView tuijian_img;
        TextView tuijian_item_title, tuijian_item_context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        // A null convertView means no row can be recycled, so one is inflated and its three child
        // views are cached in a new Holder.
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout
                    .inflate(R.layout.layout_show_tuijian_item, null);
            mHolder.tuijian_img = (ImageView) convertView
                    .findViewById(R.id.tuijian_img);
            mHolder.tuijian_item_title = (TextView) convertView
                    .findViewById(R.id.tuijian_item_title);
            mHolder.tuijian_item_context = (TextView) convertView
                    .findViewById(R.id.tuijian_item_context);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        TuiJianBean itemData = data.get(position);

        // Called on every bind with no empty-URL check, so each row starts a load for its own
        // picture.
        ImageLoader.getInstance().displayImage(
                itemData.getPic(), mHolder.tuijian_img, options);
        // Title and intro are set on every bind, so recycled rows never keep stale text.
        mHolder.tuijian_item_title.setText(itemData.getName());
        mHolder.tuijian_item_context.setText(itemData.getIntro());
        return convertView;
    }

}
