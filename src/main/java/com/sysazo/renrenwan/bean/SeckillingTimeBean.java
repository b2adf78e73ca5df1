package com.sysazo.renrenwan.bean;

/**
 * 秒杀倒计时：the remaining days, hours, minutes and seconds of one row, kept by its position.
 */
public class SeckillingTimeBean {
	/**
	 * position ties the countdown to a row; set it again if rows move.
	 */
	private int position;// 行
	/**
	 * Fields hold parts, not totals: 90061 s gives days 1, hour 1, min 1, sec 1.
	 */
	private int days;// 天
	private int hour;// 时
	private int min;// 分
	private int sec;// 秒

	public void setPosition(int position) {
		this.position = position;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setSec(int sec) {
		this.sec = sec;
	}
}
