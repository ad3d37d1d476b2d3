/*
 * Leads a Baoyang menu dialog button into the deep maintenance screen, going through the spend
 * path when offers are enabled.
 */
package com.belrerel.xiufu.business.activity;

import android.content.DialogInterface;

class BaoyangMenuToggleListener implements android.content.DialogInterface.OnClickListener {
	final BaoyangMenuActivity	activity;

	BaoyangMenuToggleListener(BaoyangMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before either start call runs.
		dialog.dismiss();
		if (activity.offersEnabled) {
			activity.spendAndStartDeep();
		} else {
			activity.startDeepActivity();
		}
	}
}
