/*
 * Opens the main screen from a delayed post, but only while MainActivity is not already finishing.
 */
package com.belrerel.xiufu.business.activity;

class MainFinishingRunnable implements Runnable {
	final MainActivity	activity;

	MainFinishingRunnable(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.openMainActivity();
		}
	}

}
