/*
 * Stand-in for the offers SDK's OffersManager. There is no offers wall here: showing it only
 * logs the request, and no points are ever earned through it.
 */
package com.belrerel.ym.offers;

import android.content.Context;
import android.util.Log;

public class OffersManager {

	static final String TAG = "OffersManager";

	private static OffersManager instance;

	public static OffersManager getInstance(Context context) {
		if (instance == null) {
			instance = new OffersManager();
		}
		return instance;
	}

	public void onAppLaunch() {
		Log.i(TAG, "onAppLaunch");
	}

	public void onAppExit() {
		Log.i(TAG, "onAppExit");
	}

	public void showOffersWall() {
		Log.i(TAG, "showOffersWall: no offers wall in this stand-in");
	}
}
