/*
 * Hosts two map screens as tabs of a TabHost, each tab running its own activity, and drives them
 * with two custom buttons. onCreate builds the tabs before wiring the buttons. A tap on either
 * button switches the tab by its tag and restyles both buttons: the chosen one turns blue with its
 * underline shown, the other turns grey with its underline hidden.
 */
package com.sysazo.renrenwan.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.sysazo.renrenwan.R;

public class MainMapActivity extends TabActivity implements View.OnClickListener {

	/**
	 * Each constant is both a tab's tag and its indicator text, so onClick selects the tabs by
	 * these names.
	 */
	private final static String TAB_ADDRESS = "去哪玩";
	private final static String TAB_LEADER = "跟谁玩";

	private RelativeLayout btn_address, btn_leader;
	private TextView btn_address_text, btn_leader_text;
	private View btn_address_line, btn_leader_line;

	private TabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_map);

		init();
		initView();

	}

	private void initView() {

		btn_address = (RelativeLayout) findViewById(R.id.btn_address);
		btn_leader = (RelativeLayout) findViewById(R.id.btn_leader);
		btn_address_text = (TextView) findViewById(R.id.btn_address_text);
		btn_leader_text = (TextView) findViewById(R.id.btn_leader_text);
		btn_address_line = findViewById(R.id.btn_address_line);
		btn_leader_line = findViewById(R.id.btn_leader_line);

		btn_address.setOnClickListener(this);
		btn_leader.setOnClickListener(this);

	}

	/**
	 * AddressMapActivity is added first, so its tab is the one shown on start.
	 */
	private void init() {
		tabHost = getTabHost();

		TabHost.TabSpec ts0 = tabHost.newTabSpec(TAB_ADDRESS).setIndicator(TAB_ADDRESS);
		ts0.setContent(new Intent(this, AddressMapActivity.class));
		tabHost.addTab(ts0);

		TabHost.TabSpec ts1 = tabHost.newTabSpec(TAB_LEADER).setIndicator(TAB_LEADER);
		ts1.setContent(new Intent(this, LeaderMapActivity.class));
		tabHost.addTab(ts1);

	}

	@Override
	public void onClick(View v) {
		// Each branch sets the look of both buttons, so the styling does not depend on the
		// previous selection.
		switch (v.getId()) {

		case R.id.btn_address:
			btn_address_text.setTextColor(Color.parseColor("#14acff"));
			btn_address_line.setVisibility(View.VISIBLE);
			btn_leader_text.setTextColor(Color.parseColor("#d5d5d5"));
			btn_leader_line.setVisibility(View.INVISIBLE);
			tabHost.setCurrentTabByTag(TAB_ADDRESS);
			break;
		case R.id.btn_leader:
			btn_address_text.setTextColor(Color.parseColor("#d5d5d5"));
			btn_address_line.setVisibility(View.INVISIBLE);
			btn_leader_text.setTextColor(Color.parseColor("#14acff"));
			btn_leader_line.setVisibility(View.VISIBLE);
			tabHost.setCurrentTabByTag(TAB_LEADER);
			break;

		default:
			break;

		}

	}

}
