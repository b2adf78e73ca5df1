/*
 * Shows one fixed web article in a WebView with JavaScript and network images enabled, and closes
 * when the header back image is tapped. onResume and onPause report the screen to Umeng analytics.
 */
package com.sysazo.renrenwan.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysazo.renrenwan.BaseActivity;
import com.sysazo.renrenwan.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 类似我要加入团队页面
 *
 */
public class JoinTeamActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_jointeam);
 
		initView();
	}

	private void initView() {
		WebView rout_webView = (WebView) findViewById(R.id.rout_web);
		String joinTeamUrl= "http://mp.weixin.qq.com/s?__biz=MjM5NTI5MDA2OA==&mid=207097732&idx=1&sn=a0ca012cbb3b0db99b7895d04ce1e4c5&scene=1&from=singlemessage&isappinstalled=0#rd";
		// Network images are allowed so the article's pictures load.
		rout_webView.getSettings().setBlockNetworkImage(false);
		rout_webView.getSettings().setJavaScriptEnabled(true);
		// Loading each clicked link into the same view and returning true keeps navigation inside
		// this WebView instead of passing the link to an external browser.
		rout_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		rout_webView.loadUrl(joinTeamUrl);
    	findViewById(R.id.head_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
