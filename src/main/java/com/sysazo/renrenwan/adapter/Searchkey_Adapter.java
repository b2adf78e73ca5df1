/*
 * Keeps the keyword rows for a list view, growing page by page through setData and emptying
 * through clearItems; getView turns one keyword into one row, reusing a recycled row's holder
 * instead of looking its text view up again.
 */
package com.sysazo.renrenwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.SearchKeyWord;

import java.util.ArrayList;

/**
 * Rows of suggested search keywords. Holds its own list; setData appends a page to it.
 */
public class Searchkey_Adapter extends BaseAdapter {

	private LayoutInflater mLayout;
	/**
	 * Starts empty and is never null, so getCount is 0 until setData runs; neither setData nor
	 * clearItems redraws, so the view sees a change only once notified.
	 */
	private ArrayList<SearchKeyWord> arr = new ArrayList<SearchKeyWord>();

	public Searchkey_Adapter(Context context) {
		mLayout = LayoutInflater.from(context);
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
		return position;
	}

	// 追加一页关键字
	public void setData(ArrayList<SearchKeyWord> keyarr) {
		// Appends, so two pages of 10 give getCount 20; call clearItems first to replace the list
		// instead.
		arr.addAll(keyarr);
	}

	public void clearItems() {
		arr.clear();
	}

	class Holder {
		TextView key_word;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		// A new row is inflated and its TextView found once, then kept as the row's tag, so a
		// recycled row skips findViewById.
		if (convertView == null) {
			mHolder = new Holder();
			convertView = mLayout.inflate(R.layout.search_key_item, null);
			mHolder.key_word = (TextView) convertView.findViewById(R.id.key_word);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.key_word.setText(arr.get(position).getKey_word());
		return convertView;
	}
}
