/*
 * Binds product search results to rows. Each row shows the name and a plain-text detail, with
 * every occurrence of the search text coloured red in both, plus a yuan price and a square product
 * image. The caller's list is used directly, and setData appends to it without refreshing the
 * view, so the caller must call notifyDataSetChanged. Rows are recycled through a Holder and every
 * field is rewritten on each bind.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.ProductContent;
import com.sysazo.renrenwan.util.Util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchProductAdpter extends BaseAdapter {

    private LayoutInflater mLayout;
    /**
     * This is the caller's list, not a copy, so appending here also grows the caller's list.
     */
    private ArrayList<ProductContent> arr;
    private DisplayImageOptions options;//方形
    /**
     * When null, highlighting is off for both the name and the detail.
     */
    private String seachText;

    public SearchProductAdpter(Context context,ArrayList<ProductContent> arr,String seek_contents) {
        mLayout = LayoutInflater.from(context);
        this.arr = arr;
        seachText=seek_contents;
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.zhanwei3).showImageOnFail(R.drawable.zhanwei3).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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
    public long getItemId(int position) {
        return 0;
    }
    
    public void setData(ArrayList<ProductContent> keyarr){
    	arr.addAll(keyarr);
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder mHolder = null;
        if (view == null) {
        	mHolder = new Holder();
            view = mLayout.inflate(R.layout.search_product_keyword, null);
            mHolder.search_title = (TextView) view.findViewById(R.id.search_title);
            mHolder.search_content = (TextView) view.findViewById(R.id.search_content);
            mHolder.search_list_money = (TextView) view.findViewById(R.id.search_list_money);
            mHolder.search_image = (ImageView) view.findViewById(R.id.search_image);
			view.setTag(mHolder);
		} else {
			mHolder = (Holder) view.getTag();
		}
       
        SpannableString titleText = new SpannableString(arr.get(position).getProduct_name());
        if(seachText!=null){
		//文本变色
        Pattern p = Pattern.compile(Pattern.quote(seachText));
        Matcher m = p.matcher(titleText);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            titleText.setSpan(new ForegroundColorSpan(0xffc84646), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mHolder.search_title.setText(titleText);
        }else{
        	 mHolder.search_title.setText(arr.get(position).getProduct_name());
        }
         
        // The detail is stored as HTML. fromHtml(...).toString() drops tags and styling, so
        // highlighting is matched against the visible text only, and a search word inside a tag or
        // attribute is not coloured.
        String detailTexts = Html.fromHtml(arr.get(position).getProduct_detail()).toString();
        

        Log.e("chenLOG","------"+detailTexts+"------");
        
        
        // This uses the same literal, case-sensitive match as the name: each occurrence in the
        // stripped detail gets its own red span.
        SpannableString detailText = new SpannableString(detailTexts);
        if(seachText!=null){
		//文本变色
        Pattern pp = Pattern.compile(Pattern.quote(seachText));
        Matcher mm = pp.matcher(detailText);
        while (mm.find()) {
            int starts = mm.start();
            int ends = mm.end();
            detailText.setSpan(new ForegroundColorSpan(0xffc84646), starts, ends,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mHolder.search_content.setText(detailText);
        }else{
        	mHolder.search_content.setText(detailTexts);
        }
       
        // Prefixes the yuan sign to whatever Util.subZeroAndDot returns for the sale price.
        mHolder.search_list_money.setText("￥"+Util.subZeroAndDot(arr.get(position).getSale_price()));
        String urlId=arr.get(position).getProduct_image();
        // The image is requested for every row whatever the URL holds. The square placeholder
        // shows while it loads or if it fails, which also replaces a recycled row's old image.
        ImageLoader.getInstance().displayImage(urlId,mHolder.search_image, options);
		return view;
    }

    class Holder {
    	TextView search_title;
        TextView search_content;
        TextView search_list_money;
        ImageView search_image;
    }
}
