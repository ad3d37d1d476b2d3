/*
 * check starts an UpdateCheckThread that calls queryUpdate, which posts a message to this handler
 * only for a qualifying answer. handleMessage then builds the dialog and stores downloadUrl, which
 * onClick reads. The handler is bound to the main looper, so the dialog code runs on the UI thread
 * whichever thread called check.
 */
package com.belrerel.xiufu.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.xiufu.http.HttpUtil;

/**
 * Asks the update url off the UI thread; when the server offers a newer version_code than the
 * app's own, shows a dialog on the UI thread whose positive button opens download_url.
 */
public class UpdateChecker extends Handler implements DialogInterface.OnClickListener {

	private final Context context;

	private final String url;

	/**
	 * Written by handleMessage before the dialog shows, so onClick opens the URL of the offer
	 * handled most recently.
	 */
	private String downloadUrl;

	public UpdateChecker(Context context, String url) {
		super(Looper.getMainLooper());
		this.context = context;
		this.url = url;
	}

	public void check() {
		new UpdateCheckThread(this).start();
	}

	/**
	 * Runs on UpdateCheckThread; posts the answer only when it offers a newer version.
	 */
	final void queryUpdate() {
		HttpUtil http = new HttpUtil();
		// Posts an empty form body; the HttpUtil instance is needed only for isValidJson.
		String result = HttpUtil.postForm(context, url, "");
		if (!http.isValidJson(result)) {
			return;
		}
		JSONObject update = JSONObject.parseObject(result);
		Integer versionCode = update.getInteger("version_code");
		// Example: a server version_code of 12 against an installed 11 posts the message; 11 or a
		// missing code posts nothing, and neither does any status other than 1.
		if (update.getIntValue("status") == 1 && versionCode != null
				&& versionCode > currentVersionCode()) {
			sendMessage(obtainMessage(1, update));
		}
	}

	private int currentVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package reads as 0, so any positive offered version counts as newer.
			return 0;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		JSONObject update = (JSONObject) msg.obj;
		downloadUrl = update.getString("download_url");
		// An activity running inside a group shows its dialogs on the group.
		Context owner = context;
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			owner = ((Activity) context).getParent();
		}
		AlertDialog.Builder alert = new AlertDialog.Builder(owner);
		alert.setTitle("发现新版本");
		alert.setMessage("新版本" + update.getString("version_name") + "已发布，是否立即更新？");
		alert.setPositiveButton("立即更新", this);
		alert.setNegativeButton("以后再说", this);
		alert.create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
			// context may be the application or some other non-activity, and that needs a new task
			// to start the viewer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
