/*
 * Applies progress messages from the quick maintenance worker to BaoyangQuickActivity on this
 * handler's Looper thread, then scrolls the step list to its end.
 */
package com.belrerel.xiufu.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BaoyangQuickHandler extends Handler {
	final BaoyangQuickActivity	activity;

	BaoyangQuickHandler(BaoyangQuickActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// a new step item to show
		case 546:
			final String item = (String) msg.obj;
			activity.addProgressItem(item);
			break;
		// progress of the current step
		case 819:
            final Integer progressValue = (Integer) msg.obj;
            // Each finished step counts as 100, so with itemCount 3 and progressValue 40 the bar
            // gets 240, and the label shows 240 / 7 = 34% by integer division.
            final int progress = (activity.itemCount - 1) * 100 + progressValue;
            activity.progressBar.setProgress(progress);
            activity.progressBar.setProgressText("快速保养中" + progress / 7 + "%");
            activity.percentText.setText(progressValue + "%");
            break;
		// all steps finished
		case 1092:
            activity.doneButton.setVisibility(View.VISIBLE);
            break;
		default:
			break;
		}

		// This is posted for every message, unknown codes included, so the view scrolls after the
		// new content is queued.
		activity.scrollView.post(new BaoyangQuickScrollRunnable(this));
		super.handleMessage(msg);
	}
}
