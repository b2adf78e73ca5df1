/*
 * Shows products two to a row: each row has a top cell for the product at index 2×position and a
 * bottom cell for the product at 2×position+1. setData copies the products and sets the row count
 * to half the size, rounded up. getView fills each cell with a name, a price cut to its whole
 * part, an image, and up to three keyword labels taken from a '|'-separated string. Tapping a cell
 * opens ProductDetails with that product's id and a fixed cat_id of "29". Before setData there is
 * one empty row, and after clearItems there are none. The Context passed in must be a
 * BusMapActivity.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.activity.BusMapActivity;
import com.sysazo.renrenwan.activity.ProductDetails;
import com.sysazo.renrenwan.bean.ProductContent;

import java.util.ArrayList;

public class BusMapProAdapter extends BaseAdapter {

    /**
     * The adapter's private copy, made by setData. It is null until setData is first called, and
     * getView then leaves rows unfilled.
     */
    private ArrayList<ProductContent> productData;


    private LayoutInflater mLayout;
    
    /**
     * options is used for product images. optionsround rounds corners with a radius of 10 and uses
     * the avatar placeholder.
     */
    private DisplayImageOptions options, optionsround;

    /**
     * The constructor casts the Context to this type, and any other Context throws
     * ClassCastException. It is used to start ProductDetails.
     */
    private BusMapActivity context;

    /**
     * Counts rows, not products. It starts at 1, so one empty row shows before setData runs.
     */
    private int sum=1;
    
    public BusMapProAdapter(Context context) {
        mLayout = LayoutInflater.from(context);
        this.context = (BusMapActivity) context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanwei2)
                .showImageOnFail(R.drawable.zhanwei2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        optionsround = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.zhanweiheand)
                .showImageOnFail(R.drawable.zhanweiheand).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(10))
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // Returns the number of rows. Each row can hold two products.
        return sum ;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself, not a product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearItems() {
        if (null != productData) {
            productData.clear();
        }
        // Zero rows after clearing, so the list shows nothing until setData runs again.
        sum = 0;
    }

    public void setData(ArrayList<ProductContent> keyarr) {
        // Copying means later changes to the caller's list do not reach the adapter. keyarr must
        // not be null, since addAll throws on a null list.
        productData = new ArrayList<ProductContent>();
        productData.addAll(keyarr);
        
        if (productData != null) {
            // Halves the size and rounds up. Example: 5 products give 5/2+1 = 3 rows, 4 give 2,
            // and 0 give 0.
            if(productData.size()%2==0){
                sum = productData.size() / 2;
            }else{
                sum=productData.size()/2+1;
            }
        }else{
            sum = 1;
        }
    }

    /**
     * Caches both cells' views for one row. The _one fields belong to the top cell and the _two
     * fields to the bottom cell; each label's TextView sits inside its LinearLayout, which is what
     * gets shown or hidden.
     */
    class Holder {
        RelativeLayout item_top,item_buttom;
        
        ImageView classify_item_img_one,classify_item_img_two;
        TextView classify_item_context_one,classify_item_context_two;
        TextView classify_item_rmb_one,classify_item_rmb_two;
        
        TextView classify_item_label_red_one, classify_item_label_green_one,
                classify_item_label_blue_one;
        LinearLayout classify_item_label_red_Fone,
                classify_item_label_green_Fone, classify_item_label_blue_Fone;

        TextView classify_item_label_red_two, classify_item_label_green_two,
                classify_item_label_blue_two;
        LinearLayout classify_item_label_red_Ftwo,
                classify_item_label_green_Ftwo, classify_item_label_blue_Ftwo;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            // With a null parent, the layout root's own layout parameters are not applied, and the
            // ListView gives the row default ones.
            convertView = mLayout.inflate(R.layout.bus_pro_item, null);

            mHolder.classify_item_img_one = (ImageView) convertView
                    .findViewById(R.id.classify_item_img_one);
            mHolder.classify_item_context_one = (TextView) convertView
                    .findViewById(R.id.classify_item_context_one);
            mHolder.classify_item_img_two = (ImageView) convertView
                    .findViewById(R.id.classify_item_img_two);
            mHolder.classify_item_context_two = (TextView) convertView
                    .findViewById(R.id.classify_item_context_two);
            mHolder.classify_item_rmb_one = (TextView) convertView
                    .findViewById(R.id.classify_item_rmb_one);
            mHolder.classify_item_rmb_two = (TextView) convertView
                    .findViewById(R.id.classify_item_rmb_two);
            mHolder.item_buttom = (RelativeLayout) convertView
                    .findViewById(R.id.item_buttom);
            mHolder.item_top = (RelativeLayout) convertView
                    .findViewById(R.id.item_top);
            mHolder.classify_item_label_red_one = (TextView) convertView
                    .findViewById(R.id.classify_item_label_red_one);
            mHolder.classify_item_label_green_one = (TextView) convertView
                    .findViewById(R.id.classify_item_label_green_one);
            mHolder.classify_item_label_blue_one = (TextView) convertView
                    .findViewById(R.id.classify_item_label_blue_one);
            mHolder.classify_item_label_red_Fone = (LinearLayout) convertView
                    .findViewById(R.id.classify_item_label_red_Fone);
            mHolder.classify_item_label_green_Fone = (LinearLayout) convertView
                    .findViewById(R.id.classify_item_label_green_Fone);
            mHolder.classify_item_label_blue_Fone = (LinearLayout) convertView
                    .findViewById(R.id.classify_item_label_blue_Fone);
            // /------------/-----------///-----------///---/
            mHolder.classify_item_label_red_two = (TextView) convertView
                    .findViewById(R.id.classify_item_label_red_two);
            mHolder.classify_item_label_green_two = (TextView) convertView
                    .findViewById(R.id.classify_item_label_green_two);
            mHolder.classify_item_label_blue_two = (TextView) convertView
                    .findViewById(R.id.classify_item_label_blue_two);
            mHolder.classify_item_label_red_Ftwo = (LinearLayout) convertView
                    .findViewById(R.id.classify_item_label_red_Ftwo);
            mHolder.classify_item_label_green_Ftwo = (LinearLayout) convertView
                    .findViewById(R.id.classify_item_label_green_Ftwo);
            mHolder.classify_item_label_blue_Ftwo = (LinearLayout) convertView
                    .findViewById(R.id.classify_item_label_blue_Ftwo);

            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        
        
        // Before setData, productData is null, so the inflated row is returned with no product in
        // it.
        if (productData!=null) {
            
            // Row position p maps to products 2p and 2p+1. For example, row 2 shows products 4 and
            // 5.
            ProductContent pro_one= productData.get(position*2);
            
            mHolder.classify_item_context_one.setText(pro_one.getProduct_name());
            // Keeps only the text before the first dot, so a price of "12.50" shows as "￥12".
            mHolder.classify_item_rmb_one.setText("￥"+pro_one.getSale_price().split("\\.")[0]);
            // classify_item_img_one
            ImageLoader.getInstance().displayImage(pro_one.getProduct_image(), mHolder.classify_item_img_one,
                    options);
            
            // Splits on a literal '|', because the regex escapes the pipe.
            String[] data = (productData.get(position*2).getBt_keywords()).split("\\|");

            Log.i("phpp", productData.get(position*2).getBt_keywords());
            
            // ********************************************************
            // All three are hidden first, so a recycled row shows only this product's labels.
            mHolder.classify_item_label_red_Fone.setVisibility(View.GONE);
            mHolder.classify_item_label_green_Fone.setVisibility(View.GONE);
            mHolder.classify_item_label_blue_Fone.setVisibility(View.GONE);
            // Only the first three pieces are shown, in red, green and blue order. For example,
            // "a|b|c|d" shows a, b and c, and drops d.
            for (int i = 0; i < data.length; i++) {

                if (i == 0) {
                    mHolder.classify_item_label_red_Fone.setVisibility(View.VISIBLE);
                    mHolder.classify_item_label_red_one.setText(data[i]);
                } else if (i == 1) {
                    mHolder.classify_item_label_green_Fone.setVisibility(View.VISIBLE);
                    mHolder.classify_item_label_green_one.setText(data[i]);

                } else if (i == 2) {
                    mHolder.classify_item_label_blue_Fone.setVisibility(View.VISIBLE);
                    mHolder.classify_item_label_blue_one.setText(data[i]);

                }

            }
            
            // Captured on each bind, so the listener opens the product that is in the top cell
            // now.
            final String proudect_id= pro_one.getProduct_id();
            
            mHolder.item_top.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("proudect_id",proudect_id );
                    // cat_id is the fixed "29" for both cells, whatever the product.
                    bundle.putString("cat_id", "29");
                    intent.setClass(context, ProductDetails.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    
                    
                    
                }
            });
            
            
            
//-----------------------------------------------------------            
            
            if (productData.size()-1 >= position*2+1) {
                
                // Reached only when index 2p+1 exists, that is, when size-1 >= 2p+1. It is made
                // visible again because a recycled row may have hidden this cell before. Example:
                // with 5 products, row 2 checks 4 >= 5, which is false, so the cell is hidden.
                mHolder.item_buttom.setVisibility(View.VISIBLE);

                ProductContent pro_two= productData.get(position*2+1);
                
                mHolder.classify_item_context_two.setText(pro_two.getProduct_name());
                mHolder.classify_item_rmb_two.setText("￥"+pro_two.getSale_price().split("\\.")[0]);
                // classify_item_img_two
                ImageLoader.getInstance().displayImage(pro_two.getProduct_image(), mHolder.classify_item_img_two,
                        options);

                String[] data1 = (productData.get(position*2+1).getBt_keywords()).split("\\|");

                // Reset the same way as the top cell, so a recycled row shows only this product's
                // labels.
                mHolder.classify_item_label_red_Ftwo.setVisibility(View.GONE);
                mHolder.classify_item_label_green_Ftwo.setVisibility(View.GONE);
                mHolder.classify_item_label_blue_Ftwo.setVisibility(View.GONE);
                for (int i = 0; i < data1.length; i++) {

                    if (i == 0) {
                        mHolder.classify_item_label_red_Ftwo.setVisibility(View.VISIBLE);
                        mHolder.classify_item_label_red_two.setText(data1[i]);
                    } else if (i == 1) {
                        mHolder.classify_item_label_green_Ftwo.setVisibility(View.VISIBLE);
                        mHolder.classify_item_label_green_two.setText(data1[i]);

                    } else if (i == 2) {
                        mHolder.classify_item_label_blue_Ftwo.setVisibility(View.VISIBLE);
                        mHolder.classify_item_label_blue_two.setText(data1[i]);

                    }

                }
          
                // Captured per bind, like the top cell's id. The bottom listener is set only when
                // there is a second product.
                final String proudect_id1= pro_two.getProduct_id();
                
                mHolder.item_buttom.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("proudect_id", proudect_id1 );
                        bundle.putString("cat_id", "29");
                        intent.setClass(context, ProductDetails.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        
                    }
                });
                
            }
            else{
                // INVISIBLE keeps the empty cell's space in the layout, so the row's layout does
                // not shift for a lone last product.
                mHolder.item_buttom.setVisibility(View.INVISIBLE);
            }
            
        }

        return convertView;
        
    }

}
