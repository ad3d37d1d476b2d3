/*
 * Builds the two-tab main screen on a TabActivity and keeps the TabHost and the maintenance radio
 * button in static fields, so other classes reach them without an activity reference. onCreate
 * drops the title bar, loads the layout, adds both tabs, wires the bottom RadioGroup to
 * MainTabCheckedListener, then starts a MainTabLoadThread. The statics are set only once initTabs
 * has run, so both getters return null before the first onCreate.
 */
package com.belrerel.xiufu.business.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.control.UpdateController;
import com.belrerel.xiufu.common.application.MyApplication;

/**
 * Main screen: the maintenance tab holds BaoyangActivityGroup, the cooling tab SanreActivity. A
 * RadioGroup bar at the bottom switches them.
 */
public class MainTabActivity extends TabActivity {
	static final String TAB_BAOYANG = "tab_tag_baoyang";
	static final String TAB_SANRE = "tab_tag_sanre";
	/**
	 * Set by initTabs and read through getMainTabHost by MainTabCheckedListener; a newer instance
	 * of this activity overwrites it.
	 */
	private static TabHost mainTabHost;
	private static RadioButton baoyangTabButton;
	UpdateController dataManager;

	public static TabHost getMainTabHost() {
		return mainTabHost;
	}

	public static RadioButton getBaoyangTabButton() {
		return baoyangTabButton;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature only takes effect before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		dataManager = UpdateController.getInstance();
		initTabs();
		new MainTabLoadThread(this, new MainTabAdwallHandler(this,
				MyApplication.getInstance())).start();
	}

	private void initTabs() {
		mainTabHost = getTabHost();
		mainTabHost.addTab(mainTabHost.newTabSpec(TAB_BAOYANG)
				.setIndicator(getString(R.string.tab_baoyang))
				.setContent(new Intent(this, BaoyangActivityGroup.class)));
		mainTabHost.addTab(mainTabHost.newTabSpec(TAB_SANRE)
				.setIndicator(getString(R.string.tab_sanre))
				.setContent(new Intent(this, SanreActivity.class)));
		// Exposed through getBaoyangTabButton; checking it from elsewhere goes through the
		// RadioGroup listener below and shows the maintenance tab.
		baoyangTabButton = (RadioButton) findViewById(R.id.radio_baoyang);
		RadioGroup tabBar = (RadioGroup) findViewById(R.id.main_radio);
		tabBar.setOnCheckedChangeListener(new MainTabCheckedListener(this));
	}
}
