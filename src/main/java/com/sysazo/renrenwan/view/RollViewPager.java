/*
 * Turns a ViewPager into a looping banner. Once startRoll runs, a Handler posts ViewPagerTask
 * every 2500 ms; the task advances currentItem modulo the page count and messages the Handler,
 * which shows that page and schedules the next step. Pages come either from local drawable ids or
 * from image URLs loaded through Volley on a request queue that is started on attach and stopped
 * on detach. Each page's touch listener pauses rolling while a finger is down, reports a short tap
 * as a click on currentItem and restarts the timer on release. Page changes update an optional
 * title and swap the focused dot.
 */
package com.sysazo.renrenwan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.sysazo.renrenwan.MainApplication;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.util.BitmapCache;

import java.util.ArrayList;

/**
 * 可以用来显示广告条的Viewpager 1.自动循环轮播 2.点击可以响应回调
 * 3.手动滑动图片后，轮播重新计时2500ms
 * 
 */
public class RollViewPager extends ViewPager {
	private String TAG = "RollViewPager";
	private int[] resImageIds;
	private ArrayList<String> uriList;
	private boolean isShowResImage = false;
	private Context context;
	/**
	 * Index of the page shown or about to be shown; ViewPagerTask, the page-change listener and
	 * the tap callback all share it.
	 */
	private int currentItem;
	/**
	 * Time of the last ACTION_DOWN, used to tell a tap from a hold.
	 */
	private long start = 0;
	private TextView title;
	private String[] titles;
	private ArrayList<View> dots;
	private int dot_focus_resId;
	private int dot_normal_resId;

	private OnPagerClickCallback onPagerClickCallback;
	/**
	 * Each message moves the pager to currentItem and then re-arms the 2500 ms timer, which keeps
	 * the loop going.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 重置当前位置，然后在发消息自动轮播
			setCurrentItem(currentItem);
			startRoll();

		}

	};
	ViewPagerTask viewPagerTask;
	MyOnTouchListener myOnTouchListener;
	MainApplication mainApp;
	RequestQueue mqueue;

	/**
	 * dots must line up with the pages by index, since the page-change listener indexes it with
	 * the page position.
	 */
	public RollViewPager(Context context, ArrayList<View> dots, int dot_focus_resId, int dot_normal_resId, OnPagerClickCallback onPagerClickCallback) {
		super(context);
		this.context = context;
		this.dots = dots;
		this.dot_focus_resId = dot_focus_resId;
		this.dot_normal_resId = dot_normal_resId;
		this.onPagerClickCallback = onPagerClickCallback;
		viewPagerTask = new ViewPagerTask();
		myOnTouchListener = new MyOnTouchListener();
		mqueue = Volley.newRequestQueue(getContext());
	}

	/**
	 * 
	 * @param uriList 网络图片地址列表
	 */
	public void setUriList(ArrayList<String> uriList) {
		// Whichever of setUriList and setResImageIds is called last decides the image source for
		// both the adapter and ViewPagerTask; one of them must be called before startRoll.
		this.isShowResImage = false;
		this.uriList = uriList;
	}

	public void setResImageIds(int[] resImageIds) {
		this.isShowResImage = true;
		this.resImageIds = resImageIds;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 * @param titles
	 */

	public void setTitle(TextView title, String[] titles) {
		this.title = title;
		this.titles = titles;
		// Shows the first title immediately, because onPageSelected only fires on later page
		// changes.
		if (title != null && titles != null && titles.length > 0) {
			title.setText(titles[0]);
		}
	}

	public void startRoll() {
		// The adapter and page-change listener are installed only on the first call, guarded by
		// hasSetAdapter; every call posts one more ViewPagerTask.
		if (!hasSetAdapter) {
			hasSetAdapter = true;
			setOnPageChangeListener(new MyOnPageChangeListener());
			// 对viewpager设置适配器，自动缓存默认三张图片
			setAdapter(new ViewPagerAdapter());
		}
		// 2.5s后轮播到下一个图片
		handler.postDelayed(viewPagerTask, 2500);

	}

	private boolean hasSetAdapter = false;

	// The pager's own request queue runs its dispatcher threads only while the pager is attached.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mqueue.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// 清空handler的所有消息
		handler.removeCallbacksAndMessages(null);
		mqueue.stop();
		super.onDetachedFromWindow();
	}

	class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Last selected page, kept so its dot can be reset; starts at 0 to match the first page.
		 * Moving from page 0 to page 1 focuses dot 1 and resets dot 0.
		 */
		int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// 记录一下当前的位置，如果手动滑动的时候就是用来当作上一个的用
			currentItem = position;
			if (title != null) {
				title.setText(titles[position]);
			}
			if (dots != null && dots.size() > 0) {
				dots.get(position).setBackgroundResource(dot_focus_resId);
				dots.get(oldPosition).setBackgroundResource(dot_normal_resId);
			}
			oldPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	public class MyOnTouchListener implements
			OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Pressing removes every pending task and message, so the banner stays put while
				// the finger is down.
				start = System.currentTimeMillis();
				handler.removeCallbacksAndMessages(null);
				break;
			case MotionEvent.ACTION_UP:
				// A press released within 400 ms counts as a click on currentItem; longer presses
				// only resume rolling.
				if (System.currentTimeMillis() - start <= 400
						&& onPagerClickCallback != null) {
					onPagerClickCallback.onPagerClick(currentItem);

				}
				startRoll();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;

			case MotionEvent.ACTION_MOVE:
				// Drops only the pending advance while dragging; ACTION_UP or ACTION_CANCEL
				// restarts it.
				handler.removeCallbacks(viewPagerTask);
				break;
			case MotionEvent.ACTION_CANCEL:
				startRoll();
				break;
			case MotionEvent.ACTION_OUTSIDE:
				break;
			}

			// Consumes every event so the page view keeps receiving the rest of the gesture
			// through ACTION_UP.
			return true;
		}

	}

	public interface OnPagerClickCallback {
		void onPagerClick(int position);
	}

	/**
	 * 当前广告 position 先判断需要展示资源列表还是uri列表
	 * 切换到下一个position,再通知handler切换页面
	 * 
	 * 
	 */
	public class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			// Wraps to the first page after the last: with three pages, currentItem 2 becomes (2 +
			// 1) % 3 = 0.
			currentItem = (currentItem + 1)
					% (isShowResImage ? resImageIds.length : uriList.size());//当数组超过下标时候重新从0开始
			// Only the index changes here; the page switch happens when handler processes the
			// message.
			handler.obtainMessage().sendToTarget();
		}

	}

	/**
	 * 
	 * ViewPager适配器
	 */
	class ViewPagerAdapter extends PagerAdapter {
		//return图片总个数
		@Override
		public int getCount() {
			return isShowResImage ? resImageIds.length : uriList.size();
		}

		//判断返回的view与object是不是处于同步返回，防止返回一个错误的view
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Each page gets a fresh view with the shared touch listener, so taps and drags on any
			// page reach MyOnTouchListener.
			final View view = View.inflate(context, R.layout.viewpager_item,
					null);
			((ViewPager) container).addView(view);
			view.setOnTouchListener(myOnTouchListener);

			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			
			if (isShowResImage) {//本地图片
				imageView.setImageResource(resImageIds[position]);
			} else {//网络图片
				ImageLoader imgLoader =new ImageLoader(mqueue, new BitmapCache());		
				// Volley shows icon_5_n until the URL loads and icon_4_n if it fails.
				ImageLoader.ImageListener imglistener=ImageLoader.getImageListener(imageView,R.drawable.icon_5_n,R.drawable.icon_4_n);
				imgLoader.get(uriList.get(position), imglistener);
			}
			return view;
		}

	}

}
