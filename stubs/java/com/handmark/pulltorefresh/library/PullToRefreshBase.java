/*
 * Stand-in for the handmark Android-PullToRefresh library (com.handmark.pulltorefresh.library): a
 * vertical LinearLayout around a refreshable view. A drag down while that view shows its top (or up
 * while it shows its bottom) that is let go after the trigger distance calls the refresh listener,
 * for the ends the mode allows; a line of text above/below the view shows the pull until
 * onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Unlike the library's Mode, this one has no MANUAL_REFRESH_ONLY value.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int NONE = 0, START = 1, END = 2;

	T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private boolean mRefreshing;
	private int mPull = NONE;
	private float mDownY;
	private final int mTouchSlop;
	private final int mTriggerDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTriggerDistance = (int) (48 * getResources().getDisplayMetrics().density);
		mHeader = indicator(context);
		mFooter = indicator(context);
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableView.setId(View.NO_ID);
		super.addView(mHeader, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooter, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first line. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last line. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** Ends the refresh: the pull text goes away and the next pull can fire again. */
	public final void onRefreshComplete() {
		// This hides the text at once, where the library scrolls the header or footer back with an
		// animation.
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	// children given in XML go into the refreshable view
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!(mRefreshableView instanceof ViewGroup)) {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mPull = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPull == NONE) {
				checkPull(event.getY());
			}
			break;
		default:
			break;
		}
		return mPull != NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// nothing below took the touch: follow it here
			mDownY = event.getY();
			mPull = NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPull == NONE) {
				checkPull(event.getY());
			}
			if (mPull != NONE) {
				showPull(Math.abs(event.getY() - mDownY) >= mTriggerDistance);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mPull != NONE && Math.abs(event.getY() - mDownY) >= mTriggerDistance) {
				refresh();
			} else {
				onRefreshComplete();
			}
			mPull = NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			mPull = NONE;
			return true;
		default:
			return true;
		}
	}

	// a drag past the touch slop at an edge starts a pull
	private void checkPull(float y) {
		float dy = y - mDownY;
		if (dy > mTouchSlop && mMode.allowsStart() && isReadyForPullStart()) {
			mPull = START;
		} else if (dy < -mTouchSlop && mMode.allowsEnd() && isReadyForPullEnd()) {
			mPull = END;
		}
	}

	/**
	 * A pull here only shows a line of text. The library's loading layout also moves the header or
	 * footer along with the finger, which this stub never does.
	 */
	private void showPull(boolean farEnough) {
		if (mPull == START) {
			mHeader.setText(farEnough ? "松开刷新" : "下拉刷新");
			mHeader.setVisibility(VISIBLE);
		} else {
			mFooter.setText(farEnough ? "松开加载更多" : "上拉加载更多");
			mFooter.setVisibility(VISIBLE);
		}
	}

	private void refresh() {
		mRefreshing = true;
		boolean start = mPull == START;
		if (start) {
			mHeader.setText("正在刷新...");
			mHeader.setVisibility(VISIBLE);
		} else {
			mFooter.setText("正在加载...");
			mFooter.setVisibility(VISIBLE);
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (start) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private static TextView indicator(Context context) {
		TextView view = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(GONE);
		return view;
	}
}
