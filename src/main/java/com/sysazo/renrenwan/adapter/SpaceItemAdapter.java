/*
 * Binds LeaderTaskBean rows to the space_item_view layout and loads each row's picture through
 * Universal Image Loader. Callers fill the adapter's own list with setData and empty it with
 * clearData. Neither method refreshes the view, so notifyDataSetChanged must follow. getView
 * reuses recycled rows through a Holder kept in the view tag, then sets the picture size, stock
 * count, theme and place. The tag given to the constructor stays fixed for the adapter's life, and
 * when it is 1 the ll_bm block is hidden in every row.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.LeaderTaskBean;

import java.util.ArrayList;

public class SpaceItemAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and created empty in the constructor, so lists passed to setData are
     * added element by element rather than kept as the caller's object.
     */
    private ArrayList<LeaderTaskBean> data;
    private DisplayImageOptions options;
    private Context mContext;
    /**
     * A value of 1 hides the ll_bm block; any other value leaves that block as the layout inflates
     * it.
     */
    private int tag = 0;

    public SpaceItemAdapter(Context context, int tag) {
        this.mContext = context;
        data = new ArrayList<LeaderTaskBean>();
        this.tag = tag;
        // Shows the same placeholder while loading and on failure, caches in memory and on disk,
        // and uses RGB_565 at two bytes per pixel instead of four. The image is stretched to the
        // view's exact size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanwei3)
                .showImageOnFail(R.drawable.zhanwei3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    /**
     * Appends rather than replaces, so successive pages add up; call clearData first to start
     * over.
     */
    public void setData(ArrayList<LeaderTaskBean> lastData) {
        this.data.addAll(lastData);
    }


    public void clearData() {
        this.data.clear();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        // A null convertView means there is no row to recycle. A new row is inflated and its child
        // views are cached in a Holder stored as the tag, so later binds skip findViewById.
        if (convertView == null) {
            mHolder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.space_item_view, null);
            mHolder.space_img = (ImageView) convertView
                    .findViewById(R.id.space_img);
            mHolder.space_name = (TextView) convertView
                    .findViewById(R.id.space_name);
            mHolder.bmLl = (LinearLayout) convertView.findViewById(R.id.ll_bm);
            mHolder.numTv = (TextView) convertView.findViewById(R.id.tv_num);
            mHolder.placeTv = (TextView) convertView
                    .findViewById(R.id.tv_place);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        LeaderTaskBean itemData = data.get(position);
        // The image is only set when present, so a recycled row without one keeps the previous
        // row's image. An empty theme or place shows no text.
        if (itemData.getImage() != null && !itemData.getImage().equals("")) {
            // Sets the full width GlobalConstants.WIDTH and a 16:9 height using integer division;
            // for example, a width of 1080 gives 1080 * 9 / 16 = 607.
            mHolder.space_img.getLayoutParams().width = GlobalConstants.WIDTH;
            mHolder.space_img.getLayoutParams().height = GlobalConstants.WIDTH * 9 / 16;
            ImageLoader.getInstance().displayImage(itemData.getImage(),
                    mHolder.space_img, options);
        }
        // Total stock is shown as its raw text, exactly as the bean holds it.
        mHolder.numTv.setText(itemData.getTotal_stock());
        if (itemData.getTask_theme() != null
                && !itemData.getTask_theme().equals("")) {
            mHolder.space_name.setText("" + itemData.getTask_theme());
        } else {
            mHolder.space_name.setText("");
        }
        if (itemData.getSet_place() != null
                && !itemData.getSet_place().equals("")) {
            mHolder.placeTv.setText("" + itemData.getSet_place());
        } else {
            mHolder.placeTv.setText("");
        }
        // The block is only ever hidden here and never shown again. That is consistent because tag
        // is the same for every row of one adapter.
        if (tag == 1) {
            mHolder.bmLl.setVisibility(View.GONE);
        }
        // Computed but not shown anywhere
        String bm = Integer.parseInt(itemData.getTotal_stock()) - Integer.parseInt(itemData.getLeft_stock()) + "";
        String people = itemData.getTotal_stock() + "/" + bm;
        // Logs every bound bean at info level, which includes each bind caused by scrolling.
        Log.i("roman", data.get(position).toString());
        return convertView;
    }

    /**
     * Caches the child views that are looked up once for each inflated row.
     */
    class Holder {
        ImageView space_img;
        TextView space_name;
        TextView space_people_number, space_time, people_contrast;
        TextView numTv, placeTv;
        ProgressBar space_ProgressBar;
        LinearLayout bmLl;
    }

}
