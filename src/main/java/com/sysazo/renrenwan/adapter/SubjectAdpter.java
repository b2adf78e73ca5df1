/*
 * Shows SubjectBean entries as single cover images from the subject_item layout. Images load
 * through Universal Image Loader, with a placeholder while loading and on failure. The adapter
 * keeps and edits the caller's list: clearItems empties it and setData appends to it, and neither
 * triggers a redraw. getView reuses rows through a Holder in the view tag and passes the cover URL
 * to getImage.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.SubjectBean;

import java.util.ArrayList;

public class SubjectAdpter extends BaseAdapter {

    private ArrayList<SubjectBean> arr;
    private LayoutInflater mLayout;
    private DisplayImageOptions options;

    public SubjectAdpter(Context context, ArrayList<SubjectBean> arr) {
        mLayout = LayoutInflater.from(context);
        this.arr = arr;
        // Memory and disk caching lets a cover that was seen once be reused on scroll. RGB_565
        // halves bitmap memory compared with ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanwei2)
                .showImageOnFail(R.drawable.zhanwei2).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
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

    public void clearItems() {
        arr.clear();
        Log.e("chenLOG", "arr.size()=" + arr.size());
    }

    public void setData(ArrayList<SubjectBean> keyarr) {
        arr.addAll(keyarr);
    }

    class Holder {
        ImageView subject_img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        Log.e("chenLOG", arr.size() + "");
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(R.layout.subject_item, null);
            mHolder.subject_img = (ImageView) convertView
                    .findViewById(R.id.subject_img);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // getCover_img must not be null, because equals is called on it. An empty URL skips
        // loading, so a recycled row keeps the image it showed before.
        String url = arr.get(position).getCover_img();
        Log.e("chenLOG", url);
        if (!url.equals("")) {
            getImage(mHolder.subject_img, url);
        }
        return convertView;
    }

    /**
     * Starts an asynchronous load into the view; the placeholder shows until the image arrives or
     * the load fails.
     */
    public void getImage(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
