package com.belrerel.xiufu.business.activity;

import android.os.Handler;

import com.belrerel.xiufu.common.config.AppConfig;

class MainTabLoadThread extends Thread {
	final MainTabActivity	activity;
	private final Handler		handler;

	MainTabLoadThread(MainTabActivity maintabactivity, Handler handler) {
		super();
		this.activity = maintabactivity;
		this.handler = handler;
	}

	@Override
	public void run() {
		activity.dataManager.loadConfig(handler, AppConfig.marketKey);
	}
}
