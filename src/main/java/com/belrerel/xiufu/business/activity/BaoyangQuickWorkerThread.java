/*
 * Runs the quick maintenance steps off the UI thread and then broadcasts completion.
 */
package com.belrerel.xiufu.business.activity;

class BaoyangQuickWorkerThread extends Thread {
	final BaoyangQuickActivity	activity;

	BaoyangQuickWorkerThread(BaoyangQuickActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.runSteps();
			// This is skipped when runSteps throws, and the exception is only printed.
			activity.broadcastFinish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
