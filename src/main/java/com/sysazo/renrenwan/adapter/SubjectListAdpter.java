/*
 * Lists TopicBean entries as advert pictures from the subject_list_item layout. Pictures load
 * through Universal Image Loader, with a placeholder while loading and on failure. The list given
 * to the constructor is edited in place: clearItems empties it, setData appends to it, and the
 * caller must call notifyDataSetChanged afterwards. getView reuses rows through a Holder stored as
 * the view tag.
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
import com.sysazo.renrenwan.bean.TopicBean;

import java.util.ArrayList;

public class SubjectListAdpter extends BaseAdapter {

    private ArrayList<TopicBean> arr;
    private LayoutInflater mLayout;
    private DisplayImageOptions options;

    public SubjectListAdpter(Context context, ArrayList<TopicBean> arr) {
        mLayout = LayoutInflater.from(context);
        this.arr = arr;
        // Memory and disk caching lets rows scrolled back into view show their picture without a
        // new download.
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

    public void setData(ArrayList<TopicBean> keyarr) {
        arr.addAll(keyarr);
    }

    class Holder {
        ImageView subject_list_img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        Log.e("chenLOG", arr.size() + "");
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(R.layout.subject_list_item, null);
            mHolder.subject_list_img = (ImageView) convertView
                    .findViewById(R.id.subject_list_img);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // getAdvert_pic must be non-null. An empty value skips loading, and a recycled row then
        // keeps its earlier picture.
        String url = arr.get(position).getAdvert_pic();
        if (!url.equals("")) {
            // Logs the URL with a fixed prefix for each row that starts a load.
            Log.e("chenLOG", "\u4e13\u9898===" + url);
            getImage(mHolder.subject_list_img, url);
        }
        return convertView;
    }

    /**
     * Loads asynchronously; the placeholder shows until the load completes or fails.
     */
    public void getImage(ImageView view, String url) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
