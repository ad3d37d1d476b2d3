/*
 * Runs the welcome and tab activities against the local API server started by startApi, checking
 * how they store the offers switch and when the update dialog appears.
 */
package com.belrerel.xiufu.business.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.belrerel.xiufu.AppTest;
import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.activity.MainActivity;
import com.belrerel.xiufu.business.activity.MainTabActivity;
import com.belrerel.xiufu.common.config.AppConfig;
import com.belrerel.xiufu.common.config.ProgressBounds;
import com.belrerel.xiufu.common.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ApiTest extends AppTest {

	/**
	 * Data key for this build's market, in the onoff.<market_key> form that ApiServer looks up;
	 * each test appends a value to it.
	 */
	private static final String SWITCH = "onoff." + AppConfig.marketKey + "=";

	/**
	 * Returns after joinWorkers for MainLoadThread, so callers assert on what the welcome screen's
	 * load stored.
	 */
	private static MainActivity start() throws InterruptedException {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		joinWorkers("MainLoadThread");
		return main;
	}

	private static void assertSwitch(int value) {
		// Both the preference and the static ProgressBounds field must hold the value; the -1
		// default makes a missing preference fail the check.
		assertEquals(value, PrefUtils.getInt(app(), "adwall_onoff", -1));
		assertEquals(value, ProgressBounds.adwallOnoff);
	}

	@Test
	public void offersSwitchIsStoredFromTheWelcomeScreenAndTheTabs() throws Exception {
		startApi(SWITCH + "1");
		MainActivity main = start();
		assertSwitch(1);
		startApi(SWITCH + "0");
		// Three seconds of main-looper time let the welcome screen start its next activity, whose
		// intent then builds the tabs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, current(current(tabs)).findViewById(R.id.scoreLayout).getVisibility());
		joinWorkers("MainTabLoadThread");
		// The tabs' own load, run by MainTabLoadThread, must replace the stored 1 with the newly
		// served 0.
		assertSwitch(0);
	}

	@Test
	public void unknownKeyServerDownAndNoNetworkChangeNothing() throws Exception {
		PrefUtils.putInt(app(), "adwall_onoff", 1);
		startApi("onoff.another_market=0");
		start();
		// An unknown market key gets {"status":0} from ApiServer, which must leave the preset 1
		// unchanged.
		assertSwitch(1);
		stopApi();
		start();
		assertSwitch(1);
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		assertSwitch(1);
		assertEquals(app().getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateDialogOnlyForANewerVersion() throws Exception {
		startApi("update.xingneng.version_code=2", "update.xingneng.version_name=2.0", "update.xingneng.download_url=http://localhost/xiufu-2.0.apk");
		launchToTabs();
		joinWorkers("UpdateCheckThread");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// Shown again because the negative press dismissed it, so the positive press can open the
		// download.
		dialog.show();
		press(DialogInterface.BUTTON_POSITIVE);
		Intent download = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://localhost/xiufu-2.0.apk", download.getDataString());

		// Clears the dialog recorded above, so the last null check sees only dialogs from the
		// launches below.
		ShadowAlertDialog.reset();
		startApi("update.xingneng.version_code=1", "update.xingneng.version_name=1.0");
		launchToTabs();
		joinWorkers("UpdateCheckThread");
		stopApi();
		launchToTabs();
		joinWorkers("UpdateCheckThread");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
