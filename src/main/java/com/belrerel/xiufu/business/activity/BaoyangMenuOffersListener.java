/*
 * Opens the offers wall from a Baoyang menu dialog button, and first shows a short toast when the
 * device reports no network.
 */
package com.belrerel.xiufu.business.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.common.application.MyApplication;
import com.belrerel.xiufu.common.util.NetworkUtils;
import com.belrerel.ym.offers.OffersManager;

class BaoyangMenuOffersListener implements android.content.DialogInterface.OnClickListener {
	final BaoyangMenuActivity	activity;

	BaoyangMenuOffersListener(BaoyangMenuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The toast does not stop the flow: showOffersWall still runs after it whether or not this
		// check passes.
		if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
			Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
		}
		OffersManager.getInstance(activity).showOffersWall();
	}
}
