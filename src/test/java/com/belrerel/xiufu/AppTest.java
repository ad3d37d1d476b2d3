package com.belrerel.xiufu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.Looper;

import com.belrerel.xiufu.business.activity.MainActivity;
import com.belrerel.xiufu.business.activity.MainTabActivity;
import com.belrerel.xiufu.stub.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

/** Base of the app's tests: resets the app's statics and runs the app the way it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected HttpServer api;

	@Before
	public void resetStatics() {
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.common.config.ProgressBounds.class, "minProgress", 0);
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.common.db.BaseDao.class, "helper", null);
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.common.db.BaseDao.class, "database", null);
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.business.service.ServiceManager.class, "instance", null);
		ReflectionHelpers.setStaticField(com.belrerel.xiufu.business.control.UpdateController.class, "instance", null);
		ReflectionHelpers.setStaticField(com.belrerel.ym.offers.PointsManager.class, "instance", null);
	}

	@After
	public void stopApi() {
		if (api != null) {
			api.stop(0);
		}
	}

	/** Starts the API stand-in on common.properties' port with the given data lines. */
	protected void startApi(String... lines) throws IOException {
		File data = File.createTempFile("api", ".properties");
		data.deleteOnExit();
		try (FileWriter out = new FileWriter(data)) {
			out.write(String.join("\n", lines));
		}
		api = ApiServer.start(ApiServer.DEFAULT_PORT, data.getPath());
	}

	/** Idles the main looper, in steps of 100 ms, until the condition holds or 90 s pass. */
	protected static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 900 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app at MainActivity, lets the welcome screen's 3 s pass and opens what it starts. */
	protected static MainTabActivity launchToTabs() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return Robolectric.buildActivity(MainTabActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** The activity that a tab activity or group shows now. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T current(ActivityGroup group) {
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}
}
