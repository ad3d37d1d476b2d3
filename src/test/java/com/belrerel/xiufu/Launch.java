/*
 * Runs the app once end to end under Robolectric and prints a text trace: the welcome image's
 * content description, then the tab activity with its current tab tag and the menu activity's
 * visible texts. It walks from the TabActivity to the maintenance group and then to that group's
 * current activity, because each level keeps its own local activity manager.
 */
package com.belrerel.xiufu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.xiufu.business.activity.MainActivity;
import com.belrerel.xiufu.business.activity.MainTabActivity;
import com.belrerel.xiufu.stub.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start, not a test (the plain test run leaves it out): mvn -B -q test -Dtest=Launch.
 * Starts the API stand-in, launches MainActivity as Android would, lets the welcome screen's 3 s
 * pass, follows it to MainTabActivity and prints what the maintenance menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Started before MainActivity so any request during launch finds the server; stopped in
		// finally so the port is freed even when a step throws.
		HttpServer api = ApiServer.start(ApiServer.DEFAULT_PORT, ApiServer.DEFAULT_DATA);
		try {
			MainActivity main = Robolectric.setupActivity(MainActivity.class);
			ImageView welcome = main.findViewById(R.id.sanre_welcome_id);
			System.out.println("== " + main.getString(R.string.app_name) + ": welcome screen");
			System.out.println("   " + welcome.getContentDescription());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class,
					shadowOf(main).getNextStartedActivity()).setup().get();
			// The maintenance tab is added first, so it is the one shown after setup.
			Activity group = tabs.getLocalActivityManager().getCurrentActivity();
			Activity menu = ((android.app.ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
			System.out.println("== " + tabs.getClass().getSimpleName() + ", tab "
					+ tabs.getTabHost().getCurrentTabTag() + ": " + menu.getClass().getSimpleName());
			print(menu.getWindow().getDecorView().findViewById(android.R.id.content));
		} finally {
			api.stop(0);
		}
	}

	private static void print(View view) {
		// A view that is not visible hides its whole subtree, children included.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels print; empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
