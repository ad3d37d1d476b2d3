/*
 * Robolectric base for the app's tests. Before each test it clears static singletons and cached
 * database fields by reflection. After each test it stops the HTTP server and interrupts the app's
 * own Thread subclasses. The helpers drive the paused main looper by hand, so clicks, dialog
 * presses and worker joins each end with an idle, and posted work runs before the assertions.
 */
package com.belrerel.xiufu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belrerel.xiufu.business.activity.MainActivity;
import com.belrerel.xiufu.business.activity.MainTabActivity;
import com.belrerel.xiufu.stub.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Base of the app's tests: resets the app's statics and runs the app the way it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Set by startApi and cleared by stopApi, so a second stop does nothing.
	 */
	protected HttpServer api;

	@Before
	public void resetStatics() {
		// Statics can outlive a single test, so without these resets a test would reuse the
		// previous test's singletons and database handle; CoolingTest also calls this mid-test to
		// make the app reopen its data.
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.common.config.ProgressBounds.class, "adwallOnoff", 0);
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.common.db.BaseDao.class, "helper", null);
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.common.db.BaseDao.class, "database", null);
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.business.service.ServiceManager.class, "instance", null);
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.business.control.UpdateController.class, "instance", null);
		ReflectionHelpers.setStaticField(com.belrerel.ym.offers.PointsManager.class, "instance", null);
	}

	protected void stopApi() {
		if (api != null) {
			api.stop(0);
			api = null;
		}
	}

	@After
	public void stopApiAndWorkers() throws InterruptedException {
		stopApi();
		// An empty prefix matches every app thread; each gets 5 s to end, so none posts into the
		// next test.
		for (Thread worker : workers("")) {
			worker.interrupt();
			worker.join(5000);
		}
	}

	/** The app's own threads still running whose class name starts with the prefix. */
	protected static List<Thread> workers(String prefix) {
		List<Thread> found = new ArrayList<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only Thread subclasses declared in the app's packages match, and the prefix is
			// checked against the simple class name, so "Update" finds UpdateCheckThread while a
			// plain Thread running a Runnable is never found.
			if (thread.getClass().getName().startsWith("com.belrerel.xiufu.") && thread.getClass().getSimpleName().startsWith(prefix)) {
				found.add(thread);
			}
		}
		return found;
	}

	/** Waits for the app's threads of that kind to end, then runs what they posted. */
	protected static void joinWorkers(String prefix) throws InterruptedException {
		for (Thread worker : workers(prefix)) {
			worker.join(20000);
		}
		// The main looper runs posted messages only when idled, so results the workers handed to
		// main-thread handlers, such as UpdateChecker's dialog, appear only here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the status broadcast has gone out. */
	protected static boolean notified() {
		for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
			// Matches on the action string alone; extras are not checked.
			if ("com.belrerel.xiufu.business.service.StatusNoticeService.NotifyReceiver".equals(sent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** Presses a button of the newest dialog and runs what it posted. */
	protected static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs whatever the click posted, such as a listener's follow-up screen change.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the API stand-in on common.properties' port with the given data lines. */
	protected void startApi(String... lines) throws IOException {
		stopApi();
		File data = File.createTempFile("api", ".properties");
		data.deleteOnExit();
		try (FileWriter out = new FileWriter(data)) {
			out.write(String.join("\n", lines));
		}
		api = ApiServer.start(ApiServer.DEFAULT_PORT, data.getPath());
	}

	/** Idles the main looper, in steps of 100 ms, until the condition holds or 90 s pass. */
	protected static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// 900 rounds of 100 ms give the 90 s cap; the condition is tested before each round, and
		// the last idle runs what arrived during the final sleep.
		for (int i = 0; i < 900 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app at MainActivity, lets the welcome screen's 3 s pass and opens what it starts. */
	protected static MainTabActivity launchToTabs() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Advances the main looper's clock by 3 s so the welcome screen's delayed step fires and
		// records the intent it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The tab activity is built from that recorded intent, because Robolectric does not start
		// it on its own.
		return Robolectric.buildActivity(MainTabActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The activity that a tab activity or group shows now. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T current(ActivityGroup group) {
		// The cast is unchecked: the caller's target type decides it, and a mismatch fails with
		// ClassCastException at the assignment.
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}
}
