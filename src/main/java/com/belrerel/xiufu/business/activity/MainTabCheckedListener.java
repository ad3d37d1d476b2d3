/*
 * Maps the bottom bar's checked radio id to a tab tag on the shared TabHost that MainTabActivity
 * holds.
 */
package com.belrerel.xiufu.business.activity;

import android.widget.RadioGroup;

import com.belrerel.xiufu.R;

/**
 * Shows the tab whose button was checked.
 */
class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final MainTabActivity	activity;

	MainTabCheckedListener(MainTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only radio_sanre picks the cooling tab; any other id, including -1 when the group is
		// cleared, falls back to maintenance.
		if (checkedId == R.id.radio_sanre) {
			MainTabActivity.getMainTabHost().setCurrentTabByTag(MainTabActivity.TAB_SANRE);
		} else {
			MainTabActivity.getMainTabHost().setCurrentTabByTag(MainTabActivity.TAB_BAOYANG);
		}
	}
}
