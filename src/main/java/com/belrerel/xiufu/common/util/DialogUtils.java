/*
 * Sends the app's share text through a system chooser from the application context, so no activity
 * is needed; the chooser gets a new-task flag because it is started outside one.
 */
package com.belrerel.xiufu.common.util;

import android.content.Intent;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.common.application.MyApplication;

public class DialogUtils {

	/**
	 * Confirms the deep-done dialog: opens the share chooser with the app's share text.
	 */
	public static void confirm() {
		MyApplication app = MyApplication.getInstance();
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, app.getString(R.string.share_text));
		Intent chooser = Intent.createChooser(send, app.getString(R.string.share_title));
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.startActivity(chooser);
	}
}
