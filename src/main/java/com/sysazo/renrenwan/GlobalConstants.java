/*
 * Holds app-wide state as public static fields that pages read and write directly instead of
 * passing values through intents. One page stores a value and a later page reads it: login
 * results, the chosen site, the opened group, a leader handed to the map page, countdown maps and
 * product choices. None of it is saved by this class, so values last only as long as the process.
 * A page that reads a field before any other page sets it sees the initial value: an empty string,
 * null, zero or false.
 */
package com.sysazo.renrenwan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.os.CountDownTimer;
import android.widget.Button;

import com.sysazo.renrenwan.bean.CommunityGetInfoBean;
import com.sysazo.renrenwan.bean.CommunityMessageQueueBean;
import com.sysazo.renrenwan.bean.LeaderInfoBean;
import com.sysazo.renrenwan.bean.SeckillingTimeBean;

/**
 * 全局变量
 */
public class GlobalConstants {
	/** 服务器地址：系统属性 renrenwan.url 可改，默认指向本机 */
	public static String CONFIG_URL = System.getProperty("renrenwan.url", "http://127.0.0.1:8080/api/");

	/** 登录信息 */
	public static String TOKEN = "";
	/**
	 * Set from the login response's account id at the same moment TOKEN receives its token.
	 */
	public static String UID = "";
	/**
	 * Unlike the empty-string fields around them, RING_LETTER_ID and RING_LETTER_PASSWD start as
	 * null until login fills them.
	 */
	public static String RING_LETTER_ID;
	public static String RING_LETTER_PASSWD;
	public static String headimgurl = "";

	/** 当前站点 */
	public static String GLOBAL_SITE_ID = "26";
	public static String GLOBAL_SITE_NAME = "北京";
	public static String SITE_ID = "";
	public static String CAT_ID = "";
	public static int APP_ID = 35;
	public static int WIDTH;

	/** 定位 */
	public static double MYLATITUDE;
	public static double MYLONGITUDE;
	public static double CTIYLATITUDE;
	public static double CTIYLONGITUDE;

	/** 推送 */
	public static String CustomContent = "";
	public static boolean isCustomContsent;

	/** 底部按钮 */
	public static Button radio_button;
	public static Button radio_button0;
	public static Button radio_button1;
	public static Button radio_button2;
	public static Button radio_button3;

	public static int COMMENTORDER;
	public static boolean BROCASTDEL;

	/** 玩家群 */
	public static ArrayList<CommunityMessageQueueBean> data = new ArrayList<CommunityMessageQueueBean>();
	/**
	 * CommunityChatActivity reads this bean's group id and name in onCreate, so it must be set
	 * before that page is started.
	 */
	public static CommunityGetInfoBean communityGetInfoBean;
	/**
	 * LeaderDetailsActivity stores its shown leader here just before starting NearLeaderActivity,
	 * because the leader is not put into the intent.
	 */
	public static LeaderInfoBean leanderInfo;

	/** 秒杀倒计时 */
	public static Map<String, CountDownTimer> mCountDownTimerMap = new HashMap<String, CountDownTimer>();
	public static Map<String, Long> mRemainTimeMap = new HashMap<String, Long>();
	public static Map<String, SeckillingTimeBean> SeckillingBeanTimeList = new HashMap<String, SeckillingTimeBean>();

	/** 选择的产品 */
	public static String PROUDECT_ID = "";
	public static String imageUrl = "";
	public static String product_detail = "";
	public static String sale_price = "";
	public static int PAPERS_NUM;
	public static int MIN_BUY;
	public static int MAX_BUY;
	public static int USER_NUMBER;
}
