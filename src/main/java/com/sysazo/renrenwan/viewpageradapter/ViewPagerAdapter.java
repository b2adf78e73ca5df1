package com.sysazo.renrenwan.viewpageradapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 一页一个 View 的 PagerAdapter. It keeps the caller's list, so after changing the list call
 * notifyDataSetChanged.
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> mListViews;

	public ViewPagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the View itself, so the pager can match a child to its page by
		// identity.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mListViews.get(position);
		// The index is not important here: the pager places pages by their position, not by their
		// order among its children.
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view must leave its container here, or the next instantiateItem for it fails because
		// it already has a parent.
		container.removeView((View) object);
	}

	// Pages are rebuilt after notifyDataSetChanged, because the list may now hold other views.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
