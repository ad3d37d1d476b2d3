/*
 * Opens the done screen after a quick maintenance run by starting it inside BaoyangActivityGroup's
 * LocalActivityManager and handing its view to the group.
 */
package com.belrerel.xiufu.business.activity;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.belrerel.xiufu.common.application.MyApplication;
import com.belrerel.xiufu.common.util.PrefUtils;

class BaoyangQuickDoneClickListener implements android.view.View.OnClickListener {
	final BaoyangQuickActivity	activity;

	BaoyangQuickDoneClickListener(BaoyangQuickActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity.getApplicationContext(), BaoyangDoneActivity.class);
		// This is written before startActivity, so "type" is already saved as "quick" when
		// BaoyangDoneActivity is created.
		PrefUtils.putString(MyApplication.getInstance(), "type", "quick");
		final LocalActivityManager activityManager = BaoyangActivityGroup.instance.getLocalActivityManager();
		// "BaoyangDoneActivity" is the id of the embedded activity in the group's manager, and its
		// decor view is what pushView receives.
		final Window window = activityManager.startActivity("BaoyangDoneActivity", intent);
		final View newView = window.getDecorView();
		BaoyangActivityGroup.instance.pushView(newView);
	}
}
