/*
 * Moves the main tab host to the Baoyang tab from a Sanre dialog, and checks that tab's button so
 * the button matches the shown tab.
 */
package com.belrerel.xiufu.business.activity;

import android.content.DialogInterface;

class SanreTabDialogListener implements android.content.DialogInterface.OnClickListener {
	final SanreActivity	activity;

	SanreTabDialogListener(SanreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainTabActivity.getMainTabHost().setCurrentTabByTag("tab_tag_baoyang");
		MainTabActivity.getBaoyangTabButton().setChecked(true);
	}
}
