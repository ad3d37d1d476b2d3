/*
 * Closes a Baoyang menu dialog when any of its buttons is pressed; the stored activity plays no
 * part in the click.
 */
package com.belrerel.xiufu.business.activity;

import android.content.DialogInterface;

class BaoyangMenuDismissListener implements android.content.DialogInterface.OnClickListener {
	final BaoyangMenuActivity	activity;

	BaoyangMenuDismissListener(BaoyangMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
