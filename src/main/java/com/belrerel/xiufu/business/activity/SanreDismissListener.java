/*
 * Closes a Sanre dialog when any of its buttons is pressed, with no other change.
 */
package com.belrerel.xiufu.business.activity;

import android.content.DialogInterface;

class SanreDismissListener implements android.content.DialogInterface.OnClickListener {
	final SanreActivity	activity;

	SanreDismissListener(SanreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
