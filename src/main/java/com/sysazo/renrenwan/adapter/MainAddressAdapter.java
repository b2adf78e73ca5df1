/*
 * Shows area items as rows with an image, a name prefixed by a coloured category tag, a play
 * count, a distance in kilometres and a price. Unlike the other adapters, it owns its list, and
 * both setData (which appends) and clearData call notifyDataSetChanged themselves. getView resets
 * a reused row and then fills each field whose value is non-null and non-empty.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.AreaContentbean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainAddressAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Owned by the adapter and starts empty; it changes only through setData and clearData.
     */
    List<AreaContentbean> addressAreaData = new ArrayList<AreaContentbean>();
    private DisplayImageOptions options;// DisplayImageOption是用于设置图片显示的类
    private LayoutInflater mLayout;


    public MainAddressAdapter(Context context) {
        mLayout = LayoutInflater.from(context);
        mContext = context;
        // Item images use the same placeholder while loading and on failure, are cached in memory
        // and on disk, and are decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanweiheand)
                .showImageOnFail(R.drawable.zhanweiheand).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setData(List<AreaContentbean> lastAddressAreaData) {
        // Appends, so loading a second page after a first shows both, and clearData must be called
        // before a full reload.
        addressAreaData.addAll(lastAddressAreaData);
        notifyDataSetChanged();
    }

    public void clearData() {
        addressAreaData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressAreaData.size();
    }

    @Override
    public Object getItem(int position) {
        return addressAreaData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayout.inflate(R.layout.layout_item_main_task, null);
            mHolder.img = (ImageView) convertView.findViewById(R.id.img);
            //设置图片缩放方式
            mHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mHolder.task_name = (TextView) convertView.findViewById(R.id.task_name);
            mHolder.playerNumber = (TextView) convertView.findViewById(R.id.playerNumber);
            mHolder.juli = (TextView) convertView.findViewById(R.id.juli);
            mHolder.task_price = (TextView) convertView.findViewById(R.id.task_price);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        AreaContentbean itemData = addressAreaData.get(position);
        // A reused row is emptied first, so a null or empty field shows nothing (the placeholder
        // for the image) rather than the previous item's.
        ImageLoader.getInstance().cancelDisplayTask(mHolder.img);
        mHolder.img.setImageResource(R.drawable.zhanweiheand);
        mHolder.task_name.setText("");
        mHolder.playerNumber.setText("");
        mHolder.juli.setText("");
        mHolder.task_price.setText("");
        if (itemData.getProduct_image() != null && !itemData.getProduct_image().equals("")) {
            ImageLoader.getInstance().displayImage(itemData.getProduct_image(), mHolder.img, options);
        }
        if (itemData.getProduct_name() != null && !itemData.getProduct_name().equals("")) {
            // Category "A" and name "B" give "[A]B", so fstart is 0 and fend is 3, and the colour
            // covers "[A]"; the first "]" ends the span.
            String str_name = "[" + itemData.getCat_name() + "]" + itemData.getProduct_name();
            int fstart = str_name.indexOf("[");
            int fend = str_name.indexOf("]") + 1;
            SpannableStringBuilder style = new SpannableStringBuilder(str_name);
            // SPAN_EXCLUSIVE_INCLUSIVE would extend the colour to text inserted right after the
            // closing bracket, but not before the opening one.
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#14acff")), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mHolder.task_name.setText(style);
        }
        if (itemData.getSales_quantity() != null && !itemData.getSales_quantity().equals("")) {
            mHolder.playerNumber.setText(itemData.getSales_quantity() + "人玩过");
        }
        if (itemData.getLength() != null && !itemData.getLength().equals("")) {
            // The pattern always prints two decimals and at least one integer digit.
            DecimalFormat df = new DecimalFormat("######0.00");
            // The length is parsed as a whole number of metres: "1234" gives 1.234 and prints
            // "1.23km", and "500" prints "0.50km". A non-integer string such as "12.5" makes
            // parseInt throw.
            double shu = Integer.parseInt(itemData.getLength()) / 1000.0;
            mHolder.juli.setText(df.format(shu) + "km");
        }
        if (itemData.getSale_price() != null && !itemData.getSale_price().equals("")) {
            // The price is shown exactly as received, with no currency sign or formatting.
            mHolder.task_price.setText("" + itemData.getSale_price());
        }
        return convertView;
    }

    class Holder {
        ImageView img;
        TextView task_name;
        TextView playerNumber;
        TextView juli;
        TextView task_price;


    }

}
