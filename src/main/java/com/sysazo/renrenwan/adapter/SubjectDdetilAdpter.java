/*
 * Binds SubjectDetilChilder items to subjectdetil_item rows that show a rounded image, the item
 * name, the seller name and a price. The list passed in is kept by reference, so clearItems and
 * setData change the caller's list, and a redraw needs notifyDataSetChanged. getView caches child
 * views in a Holder on the row tag. It formats the price through Util.subZeroAndDot behind a fixed
 * prefix and loads the list image through Universal Image Loader.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.SubjectDetilChilder;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.List;

public class SubjectDdetilAdpter extends BaseAdapter {
    private List<SubjectDetilChilder> arr;
    private LayoutInflater mLayout;
    private DisplayImageOptions options;
    private Context context;

    public SubjectDdetilAdpter(Context context, List<SubjectDetilChilder> childerArr) {
        mLayout = LayoutInflater.from(context);
        this.arr = childerArr;
        this.context = context;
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

    public void setData(List<SubjectDetilChilder> keyarr) {
        arr.addAll(keyarr);
    }

    /**
     * One Holder per inflated row; img_war is the layout that wraps the rounded image.
     */
    class Holder {
        SelectableRoundedImageView classify_item_img;
        TextView classify_item_context;
        TextView classify_item_name;
        TextView classify_item_rmb;
        RelativeLayout img_war;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        Log.e("chenLOG", arr.size() + "");
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(R.layout.subjectdetil_item, null);
            mHolder.classify_item_img = (SelectableRoundedImageView) convertView
                    .findViewById(R.id.classify_item_img);
            mHolder.classify_item_context = (TextView) convertView
                    .findViewById(R.id.classify_item_context);
            mHolder.classify_item_name = (TextView) convertView
                    .findViewById(R.id.classify_item_name);
            mHolder.classify_item_rmb = (TextView) convertView
                    .findViewById(R.id.classify_item_rmb);
            mHolder.img_war = (RelativeLayout) convertView.findViewById(R.id.img_war);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        // All text fields are set on every bind, so recycled rows never show stale text; only the
        // image can carry over.
        mHolder.classify_item_context.setText(arr.get(position).getName());
        mHolder.classify_item_name.setText(arr.get(position).getSales_uname());
        // The fixed prefix and the number are joined into one string; the number's exact form
        // comes from Util.subZeroAndDot.
        mHolder.classify_item_rmb.setText("\uffe5" + Util.subZeroAndDot(arr.get(position).getPrice()));
        String url = arr.get(position).getList_img();
        // getList_img must be non-null. An empty URL skips the load and leaves whatever image the
        // recycled row already had.
        if (!url.equals("")) {
            Log.e("chenLOG", "\u4e13\u9898===" + url);
            getImage(mHolder.classify_item_img, url,mHolder.img_war.getHeight());
        }
        return convertView;
    }


    /**
     * Loads url into view asynchronously, using the shared placeholder and cache options.
     */
    public void getImage(ImageView view, String url,int h) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }
}
