/*
 * Binds broadcast search results to grid cells. Each cell shows a round author avatar, a
 * first-image thumbnail and the content with every occurrence of the search text coloured, plus
 * the nickname, a formatted publish time and an image count. The list is the caller's own and is
 * changed in place by clearItems and setData. Neither method refreshes the view, so the caller
 * must call notifyDataSetChanged afterwards. Rows are recycled through a Holder and every field is
 * rewritten on each bind.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.ProMoveBean;
import com.sysazo.renrenwan.util.BitmapCache;
import com.sysazo.renrenwan.util.Util;
import com.sysazo.renrenwan.view.SelectableRoundedImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchBrocastAdpter extends BaseAdapter {


    private LayoutInflater mLayout;
    private RequestQueue mQueue;
    private BitmapCache bitmapCache;
    /**
     * This is the caller's list itself, not a copy, so clearItems and setData also change what the
     * caller holds.
     */
    private List<ProMoveBean> arr;
	/**
	 * Search text to highlight; when it is null, highlighting is off and the content shows as
	 * plain text.
	 */
	private String seachText ;
	private DisplayImageOptions options;//方形
	private DisplayImageOptions optionsround;

    public SearchBrocastAdpter(Context context,List<ProMoveBean> keyarr,String seekContent) {
        mLayout = LayoutInflater.from(context);
        this.arr = keyarr;
        seachText=seekContent;
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.zhanwei3).showImageOnFail(R.drawable.zhanwei3).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Avatar options: the same caching as the square options, but with the round-head
        // placeholder for loading and failure.
        optionsround = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.zhanweiheand).showImageOnFail(R.drawable.zhanweiheand).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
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
        // Every item reports id 0, so item ids cannot tell rows apart.
        return 0;
    }
    
    /**
     * Empties the shared list without notifying the view, so getCount drops to 0 before the view
     * knows; call notifyDataSetChanged next.
     */
    public void clearItems(){
    	arr.clear();
        Log.e("chenLOG", "arr.size()="+arr.size());
    }
    
    public void setData(List<ProMoveBean> keyarr){
    	arr.addAll(keyarr);
    }
    
    
    
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
    	Log.e("chenLOG", arr.size()+"");
        Holder mHolder = null;
        if (view == null) {
        	mHolder = new Holder();
            view = mLayout.inflate(R.layout.notice_gridview_item, null);
            mHolder.notice_heard = (SelectableRoundedImageView) view.findViewById(R.id.notice_heard);
            // CENTER_CROP scales the avatar to fill the view and crops the overflow instead of
            // leaving empty bands.
            mHolder.notice_heard.setScaleType(ImageView.ScaleType.CENTER_CROP);
            
            mHolder.notice_heard.setOval(true);//设置圆形
            mHolder.move_image = (ImageView) view.findViewById(R.id.move_image);
            mHolder.move_content = (TextView) view.findViewById(R.id.move_content);
            mHolder.move_time = (TextView) view.findViewById(R.id.move_time);
            mHolder.move_name = (TextView) view.findViewById(R.id.move_name);
            mHolder.move_number = (TextView) view.findViewById(R.id.move_number);
			view.setTag(mHolder);
		} else {
			mHolder = (Holder) view.getTag();
		}
        Log.d("chenLOG", "arr.get(position).getContent()="+arr.get(position).getBroadcast_avatar());
        SpannableString titleText = new SpannableString(arr.get(position).getBroadcast_content());
        if(seachText!=null){
		//文本变色
        Pattern p = Pattern.compile(Pattern.quote(seachText));
        Matcher m = p.matcher(titleText);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
            // of the match.
            titleText.setSpan(new ForegroundColorSpan(0xffc84646), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mHolder.move_content.setText(titleText);
        }else{
        	mHolder.move_content.setText( arr.get(position).getBroadcast_content());
        }
		mHolder.move_name.setText(arr.get(position).getBroadcast_nickname());
		mHolder.move_time.setText(Util.getStrTime(((arr.get(position).getBroadcast_pub_time()))));
		 // The count is framed by "共" and "图", so 3 gives "共3图".
		 mHolder.move_number.setText("共"+arr.get(position).getBroadcast_img_count()+"图");
        // An empty avatar URL skips loading and shows the placeholder, so a recycled row drops the
        // previous image. A null URL throws here.
        if(!arr.get(position).getBroadcast_avatar().equals("")){
        	String urlId=arr.get(position).getBroadcast_avatar();
        ImageLoader.getInstance().displayImage(urlId,mHolder.notice_heard, optionsround);
        }else{
        	ImageLoader.getInstance().cancelDisplayTask(mHolder.notice_heard);
        	mHolder.notice_heard.setImageResource(R.drawable.zhanweiheand);
        }
        // Same rule for the first thumbnail: an empty string shows the placeholder, and null throws.
        if(!arr.get(position).getBroadcast_img_1_small().equals("")){
        	String urlId=arr.get(position).getBroadcast_img_1_small();
        ImageLoader.getInstance().displayImage(urlId,mHolder.move_image, options);
        }else{
        	ImageLoader.getInstance().cancelDisplayTask(mHolder.move_image);
        	mHolder.move_image.setImageResource(R.drawable.zhanwei3);
        }

        return view;
    }

    class Holder {
        SelectableRoundedImageView notice_heard;
        ImageView move_image;
        TextView move_content,move_name,move_time,move_number;
    }
}
