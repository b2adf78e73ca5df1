/*
 * Adds a pull-down header and a pull-up footer to a ListView. onTouchEvent turns finger movement,
 * divided by OFFSET_RADIO, into header height or footer bottom margin. On release it decides
 * whether to start a refresh or a load, and starts a Scroller back toward the resting size.
 * computeScroll then applies each Scroller step to the part that mScrollBack names. The header's
 * content height, learned from the first layout, is the refresh threshold. mPullRefreshing and
 * mPullLoading block repeat callbacks until stopRefresh and stopLoadMore clear them.
 */
package com.sysazo.renrenwan.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.sysazo.renrenwan.R;

/**
 * 下拉刷新、上拉加载更多的 ListView.
 * The pull-down header is header row 0, so adapter row i is list position i + 1. Pulling the
 * header past its full height and letting go calls onRefresh; pulling up at the bottom past
 * PULL_LOAD_MORE_DELTA, or tapping the footer, calls onLoadMore. Refresh is on and load-more is
 * off until the setters say otherwise. Callers end either with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView {

	/** 刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * These drive the header arrow, progress bar and hint; the footer takes the same values but
	 * stores no state of its own.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * One Scroller serves both parts, so starting a header scroll-back while a footer one runs
	 * takes over the Scroller and this flag.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	// 上拉超过 50px 松开就加载更多
	private static final int PULL_LOAD_MORE_DELTA = 50;
	// 手指移动距离和拉出距离之比
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means no gesture is being tracked; it is set back to -1 on release and reseeded from the
	 * next event.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private int mScrollBack;
	private IXListViewListener mListViewListener;

	// header: the wrapper's height is how far it is pulled out
	private LinearLayout mHeaderView;
	private RelativeLayout mHeaderViewContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTimeView;
	/**
	 * Stays 0 until a layout reports the content's height; while it is 0, neither the ready state
	 * nor a refresh can be reached.
	 */
	private int mHeaderViewHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	/**
	 * True from the release that calls onRefresh until stopRefresh; while set, dragging no longer
	 * changes the header state and a release does not call onRefresh again.
	 */
	private boolean mPullRefreshing = false;
	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	// footer: the content's bottom margin is how far it is pulled up
	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/**
	 * Set by the first setAdapter, so later setAdapter calls do not add the footer a second time.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	/**
	 * Shared by all three constructors: inflates header and footer, adds the header as row 0
	 * before any adapter exists, and builds the arrow animations.
	 */
	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		// The header row's layout height is what pulling changes, so it starts at 0 (hidden); the
		// header setters later edit these same params.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0));
		mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		addHeaderView(mHeaderView);

		// Rotations about the arrow's centre, 180 ms each; setFillAfter keeps the arrow turned
		// after the up rotation until the down rotation or clearAnimation resets it.
		mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUpAnim.setDuration(180);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDownAnim.setDuration(180);
		mRotateDownAnim.setFillAfter(true);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// The footer starts collapsed because load-more is off by default; it only joins the list
		// in setAdapter.
		hideFooter();

		// 头部内容的完整高度, known after the first layout
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// A layout can run before the content has a size, so the listener stays until a
				// positive height arrives, then removes itself so later layouts do not change the
				// threshold.
				if (mHeaderViewContent.getHeight() > 0) {
					mHeaderViewHeight = mHeaderViewContent.getHeight();
					mHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 保证 footer 是最后一行, added once
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		// The footer is added before super.setAdapter, so the wrapping adapter that ListView
		// builds already includes it.
		super.setAdapter(adapter);
	}

	/** 是否可以下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE hides the arrow and text but keeps the content's layout size.
		mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/** 是否可以上拉加载更多; the footer shows only while this is on */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			hideFooter();
			// With no click listener, a tap on the collapsed footer cannot start a load.
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling clears mPullLoading, so a load still running is forgotten and the next tap
			// or pull can start another.
			mPullLoading = false;
			showFooter();
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** 刷新结束: the header slides back */
	public void stopRefresh() {
		// With no refresh running this does nothing, so calling it twice has no further effect.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			// mPullRefreshing is now false, so resetHeaderHeight scrolls the header all the way
			// back to 0.
			resetHeaderHeight();
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		// Only puts the footer's hint back; the footer margin was already reset on release.
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/** 上次更新时间 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds mLastY for a gesture whose first event here is not ACTION_DOWN, so the first move
		// gives a delta of 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves down since the previous event.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes priority. At the top, a downward move opens it, and once it is open
			// any move, even upward, resizes it. For example, 90 px down adds 90 / 1.8 = 50 px.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部往下拉: the header comes out
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部往上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Every other action, including ACTION_UP and ACTION_CANCEL, ends the gesture.
		default:
			// 松开
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh needs more header showing than its content height. For example, a 60
				// px header needs over 60 px showing, which is more than 108 px of finger travel.
				if (mEnablePullRefresh && !mPullRefreshing && mHeaderViewHeight > 0
						&& getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Runs in both cases: without a refresh the header returns to 0; with one, only
				// the overshoot beyond full height springs back.
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == getCount() - 1) {
				// Loading on release needs a margin above 50 px, that is, more than 90 px of
				// upward finger travel.
				if (mEnablePullLoad && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event still goes to ListView, so the list keeps scrolling and handling touches.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// On each frame while the Scroller runs, applies its current value to the part that
		// mScrollBack names and asks for another frame.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	private void startLoadMore() {
		// Blocks repeat taps and releases while a load runs; only stopLoadMore or
		// setPullLoadEnable(true) clears the flag.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	// ---- header ----

	private int getHeaderVisibleHeight() {
		// The header row's layout height is the distance it is pulled out.
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
		// Clamped at 0, so an upward move or a Scroller overshoot never gives a negative height.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// The float delta is truncated toward zero, so a move under 1 px adds nothing.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!mPullRefreshing) {
			// 拉过头部高度时提示松开刷新
			setHeaderState(mHeaderViewHeight > 0 && getHeaderVisibleHeight() > mHeaderViewHeight
					? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at position 0, so the growing header stays at the top of the visible
		// rows.
		setSelection(0);
	}

	// 头部滑回: to 0, or to its full height while refreshing
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// Nothing to animate when the header is already closed.
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below full height is left alone; only a pull beyond
		// full height springs back.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		// Scrolls by the difference from the current height. For example, 150 px while refreshing
		// with a 60 px header gives a dy of -90.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void setHeaderState(int state) {
		// Same-state calls return early, so move events do not restart the arrow animation.
		if (state == mHeaderState) {
			return;
		}
		if (state == STATE_LOADING) {
			mHeaderArrow.clearAnimation();
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				mHeaderArrow.clearAnimation();
				mHeaderArrow.startAnimation(mRotateUpAnim);
				mHeaderHint.setText(R.string.xlistview_header_hint_ready);
			} else {
				// Only a step back from READY plays the down rotation; a step from LOADING just
				// clears the arrow.
				if (mHeaderState == STATE_READY) {
					mHeaderArrow.startAnimation(mRotateDownAnim);
				} else {
					mHeaderArrow.clearAnimation();
				}
				mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			}
		}
		mHeaderState = state;
	}

	// ---- footer ----

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		// Clamped at 0 like the header height.
		lp.bottomMargin = Math.max(0, margin);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateFooterHeight(float delta) {
		setFooterBottomMargin(getFooterBottomMargin() + (int) delta);
		if (!mPullLoading) {
			// 拉得够高时提示松开载入更多
			setFooterState(getFooterBottomMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	/**
	 * The footer always springs back to a margin of 0, even while a load runs.
	 */
	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * The footer keeps no state, so this sets text and visibility again on every move.
	 */
	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterHint.setVisibility(View.INVISIBLE);
			mFooterProgress.setVisibility(View.VISIBLE);
		} else {
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * Height 0 and GONE make the footer content take no space, while the footer row itself stays
	 * in the list.
	 */
	private void hideFooter() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.height = 0;
		mFooterContent.setLayoutParams(lp);
		mFooterContent.setVisibility(View.GONE);
	}

	private void showFooter() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		mFooterContent.setLayoutParams(lp);
		mFooterContent.setVisibility(View.VISIBLE);
	}
}
