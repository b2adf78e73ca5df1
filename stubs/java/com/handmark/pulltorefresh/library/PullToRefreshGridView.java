/* Stand-in for the handmark Android-PullToRefresh library (com.handmark.pulltorefresh.library): pull-to-refresh around a GridView. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		if (mRefreshableView.getChildCount() == 0) {
			return true;
		}
		return mRefreshableView.getFirstVisiblePosition() == 0
				&& mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int count = mRefreshableView.getChildCount();
		if (count == 0) {
			return true;
		}
		View last = mRefreshableView.getChildAt(count - 1);
		return mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
				&& last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
	}
}
