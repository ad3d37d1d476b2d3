/*
 * Handles a button press in a Baoyang menu dialog by passing it to the shared confirm helper.
 */
package com.belrerel.xiufu.business.activity;

import android.content.DialogInterface;

import com.belrerel.xiufu.common.util.DialogUtils;

class BaoyangMenuDialogListener implements android.content.DialogInterface.OnClickListener {
	final BaoyangMenuActivity	activity;

	BaoyangMenuDialogListener(BaoyangMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog and which arguments are ignored, and the dialog is not dismissed here.
		DialogUtils.confirm();
	}
}
