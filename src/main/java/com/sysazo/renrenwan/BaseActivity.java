/*
 * Base page giving subclasses the server address, the application object for queuing requests, and
 * the shared Gson.
 */
package com.sysazo.renrenwan;

import android.app.Activity;

import com.google.gson.Gson;

/**
 * 所有页面的基类：服务器地址、请求队列和Gson
 */
public class BaseActivity extends Activity {
	/** 服务器地址 */
	protected String URL = GlobalConstants.CONFIG_URL;
	protected MainApplication mainapplication = MainApplication.getInstance();
	protected Gson gson = MainApplication.getGson();
}
