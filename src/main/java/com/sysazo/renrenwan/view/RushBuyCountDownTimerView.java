/*
 * Shows a countdown as eight digit views, with days, hours, minutes and seconds each split into
 * tens and units, and ticks it down once a second. setTime checks the starting time and spreads it
 * over the TextViews, the int digit fields and a SeckillingTimeBean. start launches a Timer whose
 * ticks reach countDown through a Handler. countDown decrements the seconds-unit digit and lets
 * each carry ripple to the next digit, rebuilds the bean's values from the digit fields, and
 * stores the bean in GlobalConstants.SeckillingBeanTimeList under the position text after every
 * tick. When the counter reaches zero it shows a toast, zeroes the bean and stops the Timer.
 */
package com.sysazo.renrenwan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.renrenwan.GlobalConstants;
import com.sysazo.renrenwan.R;
import com.sysazo.renrenwan.bean.SeckillingTimeBean;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {

	private TextView tv_hour_decade, tv_hour_unit;
	private TextView tv_min_decade, tv_min_unit;
	private TextView tv_sec_decade, tv_sec_unit;
	private TextView tv_days_decade, tv_days_unit;
	private Timer timer;

	/**
	 * Digit values computed by setTime and used only to fill the TextViews there.
	 */
	private long days_decade = 0, days_unit = 0;
	private long hour_decade = 0, hour_unit = 0;
	private long min_decade = 0, min_unit = 0;
	private long sec_decade = 0, sec_unit = 0;

	/**
	 * Working copies of the eight digits that the carry methods update; countDown sums them to
	 * detect zero, and digit pairs are concatenated to refresh the bean.
	 */
	int daysDecade ;
	int daysUnit;
	int hourDecade;
	int hourUnit ;
	int minDecade;
	int minUnit;
	int secDecade;
	int secUnit;

	private Context context;

	/**
	 * One bean per view, changed in place on every tick and put again under the same key.
	 */
	private SeckillingTimeBean seckillingTimeBean = new SeckillingTimeBean();
	/**
	 * Key for SeckillingBeanTimeList, stored as its decimal text.
	 */
	private int position;

	public RushBuyCountDownTimerView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_countdowntimer, this);
		tv_days_decade = (TextView) view.findViewById(R.id.tv_days_decade);
		tv_days_unit = (TextView) view.findViewById(R.id.tv_days_unit);

		tv_hour_decade = (TextView) view.findViewById(R.id.tv_hour_decade);
		tv_hour_unit = (TextView) view.findViewById(R.id.tv_hour_unit);

		tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
		tv_min_unit = (TextView) view.findViewById(R.id.tv_min_unit);

		tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
		tv_sec_unit = (TextView) view.findViewById(R.id.tv_sec_unit);

	}

	/**
	 * The timer is created only once; calling this again while it runs just updates the position.
	 * Each tick posts to handler, which runs countDown on the UI thread.
	 */
	public void start(int positon) {
		this.position = positon;
		seckillingTimeBean.setPosition(positon);

		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, 0, 1000);
		}
	}

	public void stop() {
		// Setting timer back to null lets a later start schedule a new Timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 设置倒计时显示的时间
	 * 
	 * @param days
	 * @param hour
	 * @param min
	 * @param sec
	 */
	public void setTime(long days,long hour, long min, long sec) {
		// Days must be below 365, and hour, minute and second must each lie from 0 to 59; anything
		// else throws before any field changes.
		if (days >= 365L || hour >= 60L || min >= 60L || sec >= 60L
				|| hour < 0L || min < 0L || sec < 0L) {
			throw new RuntimeException(
					"Time format is error,please check out your code");
		}
		// Splits each value into tens and units: hour 37 gives 3 and 7, and days 124 gives 12 and
		// 4.
		this.hour_decade = hour / 10L;
		this.hour_unit = (hour - hour_decade * 10L);

		this.min_decade = min / 10L;
		this.min_unit = (min - min_decade * 10L);

		this.sec_decade = sec / 10L;
		this.sec_unit = (sec - sec_decade * 10L);
		
		this.days_decade = days / 10L;
		this.days_unit = (days - days_decade * 10L);

		// The carry code reads the int digits and stores only the fields a tick changes, so both
		// start from this time.
		daysDecade = (int) days_decade;
		daysUnit = (int) days_unit;
		hourDecade = (int) hour_decade;
		hourUnit = (int) hour_unit;
		minDecade = (int) min_decade;
		minUnit = (int) min_unit;
		secDecade = (int) sec_decade;
		secUnit = (int) sec_unit;
		seckillingTimeBean.setDays((int) days);
		seckillingTimeBean.setHour((int) hour);
		seckillingTimeBean.setMin((int) min);
		seckillingTimeBean.setSec((int) sec);

		this.tv_days_decade.setText(days_decade + "");
		this.tv_days_unit.setText(days_unit + "");
		
		this.tv_hour_decade.setText(hour_decade + "");
		this.tv_hour_unit.setText(hour_unit + "");

		this.tv_min_decade.setText(min_decade + "");
		this.tv_min_unit.setText(min_unit + "");

		this.tv_sec_decade.setText(sec_decade + "");
		this.tv_sec_unit.setText(sec_unit + "");

	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			countDown();
		}
	};

	private void countDown() {
		//逐级递减，减到全部为0（或从0全部进位）时倒计时结束
		if (isCarry4Unit(tv_sec_unit) && isCarry4Decade(tv_sec_decade) && isCarry4Unitmin(tv_min_unit) &&isCarry4Decademin(tv_min_decade) && isCarry4UnitHour(tv_hour_unit) && isCarry4DecadeHour(tv_hour_decade) && isCarry4UnitDays((tv_days_unit)) && isCarry4DecadeDays(tv_days_decade)
				|| daysDecade + daysUnit + hourDecade + hourUnit + minDecade + minUnit + secDecade + secUnit == 0) {
			Toast.makeText(context,"时间到了",Toast.LENGTH_SHORT).show();
			seckillingTimeBean.setSec(0);
			seckillingTimeBean.setMin(0);
			seckillingTimeBean.setHour(0);
			seckillingTimeBean.setDays(0);
			// The zeroed bean is stored before stopping, so readers of the list see the finished
			// state.
			GlobalConstants.SeckillingBeanTimeList.put(position+"",seckillingTimeBean);
			stop();
		}else{
			GlobalConstants.SeckillingBeanTimeList.put(position+"",seckillingTimeBean);
		}
	}

	/*
	 * 第四级，days，
	 * 获取dec-1，得到dec或者0，看是否有进位，没有进位则设置dec而且结束该动作
	 */
	private boolean isCarry4DecadeDays(TextView tv) {
		// Highest digit, so it never wraps: going below 0 clamps to 0 and reports a carry. The
		// bean's days value is the two day digits concatenated, so 1 and 4 give 14.
		boolean isCarry = true;
		int time = Integer.valueOf(tv.getText().toString());
		time --;
		if (time<0) {
			time = 0;
			isCarry = true;
			daysDecade = time;
			String days = daysDecade+""+daysUnit+"";
			int indays = Integer.parseInt(days);
			seckillingTimeBean.setDays(indays);
			tv.setText( time + "");
		}else{
			isCarry = false;
			tv.setText(time + "");
			daysDecade = time;
			String days = daysDecade+""+daysUnit+"";
			int indays = Integer.parseInt(days);
			seckillingTimeBean.setDays(indays);
			
		}
		return isCarry;
	}

	/*
	 * 第四级：days， 
	 * 获取unit-1，得到unit或者9，看是否有进位，有进位则设置9;(继续)dec-1,没有进位则设置unit而且结束该动作
	 */

	private boolean isCarry4UnitDays(TextView tv) {
		// Reads the current digit from the TextView, not the int field; wrapping from 0 to 9
		// borrows one from the days tens digit.
		boolean isCarry = true;
		int time = Integer.valueOf(tv.getText().toString());
		time --;
		if (time<0) {
			time = 9;
			isCarry = true;
			daysUnit = time;
			String days = daysDecade+""+daysUnit+"";
			int indays = Integer.parseInt(days);
			seckillingTimeBean.setDays(indays);
			tv.setText( time + "");
		}else{
			isCarry = false;
			tv.setText(time + "");
			daysUnit = time;
			String days = daysDecade+""+daysUnit+"";
			int indays = Integer.parseInt(days);
			seckillingTimeBean.setDays(indays);
		}
		return isCarry;
	}


	/*
	 * 第三级，hour
	 * 获取unit-1，看是否有进位，有进位则设置9;(继续)dec-1,没有进位则设置unit而且结束该动作
	 */
	private boolean isCarry4UnitHour(TextView tv) {
		// The hour unit wraps from 0 to 9 and carries into the hour tens digit.
		boolean isCarry = true;
		int time = Integer.valueOf(tv.getText().toString());
		time --;
		if (time<0) {
			time = 9;
			isCarry = true;
			hourUnit = time;
			String hour = hourDecade+""+hourUnit+"";
			int inhour = Integer.parseInt(hour);
			seckillingTimeBean.setHour(inhour);
			tv.setText( time + "");
		}else{
			isCarry = false;
			tv.setText(time + "");
			hourUnit = time;
			String hour = hourDecade+""+hourUnit+"";
			int inhour = Integer.parseInt(hour);
			seckillingTimeBean.setHour(inhour);
		}
		return isCarry;
	}/*
	 * 第三级，hour，
	 * 获取dec-1，看是否有进位，有进位则从天借来23小时(设置2，个位设置3)，没有进位则设置dec而且结束该动作
	 */

	private boolean isCarry4DecadeHour(TextView tv) {
		// On a carry the hours become 23, with the tens digit set to 2 and the unit to 3, and the
		// borrow passes to the days unit. The unit TextView is rewritten here because
		// isCarry4UnitHour already set it to 9. For example, 1 day 00:00:00 ticks to 0 days
		// 23:59:59.
		boolean isCarry = true;
		int time = Integer.valueOf(tv.getText().toString());
		time --;
		if (time<0) {
			time = 2;
			isCarry = true;
			hourDecade = time;
			hourUnit = 3;
			tv_hour_unit.setText(hourUnit + "");
			String hour = hourDecade+""+hourUnit+"";
			int inhour = Integer.parseInt(hour);
			seckillingTimeBean.setHour(inhour);
			tv.setText( time + "");
			tv.setText( time + "");
		}else{
			isCarry = false;
			tv.setText(time + "");
			hourDecade = time;
			String hour = hourDecade+""+hourUnit+"";
			int inhour = Integer.parseInt(hour);
			seckillingTimeBean.setHour(inhour);
			tv.setText(time + "");
		}
		return isCarry;
	}



	/*
	 * 进行余秒，个位
	 * 获取unit-1，得到9或者8或者7或者...或者0，看是否有进位，有进位则设置9，如果没有进位，设置unit
	 */
	private boolean isCarry4Unit(TextView tv) {
		// Runs on every tick; a result below 0 wraps to 9 and carries into the seconds tens digit.
		boolean isCarry = true;
		int time = Integer.valueOf(tv.getText().toString());
		time --;
		if (time<0) {
			time = 9;
			isCarry = true;
			secUnit = time;
			String sec = secDecade+""+secUnit+"";
			int insec = Integer.parseInt(sec);
			seckillingTimeBean.setSec(insec);
			tv.setText(time + "");
		}else{
			secUnit = time;
			isCarry = false;
			tv.setText(time + "");
			String sec = secDecade+""+secUnit+"";
			int insec = Integer.parseInt(sec);
			seckillingTimeBean.setSec(insec);
		}
		return isCarry;
	}
	/*
	 * 进行余秒，十位
	 * 获取dec-1，得到dec或者0，看是否有进位，有进位则设置5，没有进位则设置dec而且结束该动作 
	 */
	private boolean isCarry4Decade(TextView tv) {
		// Wraps to 5 on a carry, so the seconds go from 00 to 59 together with the unit digit's
		// wrap to 9.
		boolean isCarry = true;
		int time = Integer.valueOf(tv.getText().toString());
		time --;
		if (time<0) {
			time = 5;
			isCarry = true;
			secDecade = time;
			String sec = secDecade+""+secUnit+"";
			int insec = Integer.parseInt(sec);
			seckillingTimeBean.setSec(insec);
			tv.setText(time + "");
		}else{
			isCarry = false;
			tv.setText(time + "");
			secDecade = time;
			String sec = secDecade+""+secUnit+"";
			int insec = Integer.parseInt(sec);
			seckillingTimeBean.setSec(insec);
		}
		return isCarry;
	}

	/*
	 * 进行秒数进位设置分钟，个位
	 * 获取unit-1，看是否有进位，有进位则设置9;(继续)dec-1,没有进位则设置unit而且结束该动作 
	 */
	private boolean isCarry4Unitmin(TextView tv) {
		// Same pattern as the seconds unit one level up: 0 wraps to 9 and borrows from the minute
		// tens digit.
		boolean isCarry = true;
		int time = Integer.valueOf(tv.getText().toString());
		time --;

		if (time<0) {
			time = 9;
			isCarry = true;

			minUnit = time;

			String min = minDecade+""+minUnit+"";
			int inmin = Integer.parseInt(min);
			seckillingTimeBean.setMin(inmin);
			tv.setText( time + "");
		}else{
			minUnit = time;
			String min = minDecade+""+minUnit+"";
			int inmin = Integer.parseInt(min);
			seckillingTimeBean.setMin(inmin);
			isCarry = false;
			tv.setText( time + "");
		}
		return isCarry;
	}
	/*
	 * 进行秒数进位设置分钟，十位
	 * 获取dec-1，看是否有进位，有进位则设置5，没有进位则设置dec而且结束该动作
	 */
	private boolean isCarry4Decademin(TextView tv) {
		// Wraps to 5, giving 59 minutes; the bean's minute value is rebuilt after either branch.
		boolean isCarry = true;
		int time = Integer.valueOf(tv.getText().toString());
		time --;
		if (time<0) {
			time = 5;
			isCarry = true;
			minDecade = time;
			tv.setText( time + "");
		}else{
			isCarry = false;
			tv.setText( time + "");
			minDecade = time;
		}
		String min = minDecade+""+minUnit+"";
		int inmin = Integer.parseInt(min);
		seckillingTimeBean.setMin(inmin);
		return isCarry;
	}
}
