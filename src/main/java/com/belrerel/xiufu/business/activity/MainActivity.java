/*
 * Wires two handlers and posts a 3000 ms delayed runnable. Starts StatusNoticeService when the
 * system does not list it as running. Copies the stored "adwall_onoff" value, default 0, into
 * ProgressBounds.adwallOnoff. A MainLoadThread is then started with the adwall handler, and if no
 * network is available, message 10 goes to the main handler. A tap on the welcome image calls
 * openMainActivity, which opens MainTabActivity and finishes this screen.
 */
package com.belrerel.xiufu.business.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.control.UpdateController;
import com.belrerel.xiufu.business.service.StatusNoticeService;
import com.belrerel.xiufu.common.application.MyApplication;
import com.belrerel.xiufu.common.base.BaseActivity;
import com.belrerel.xiufu.common.config.ProgressBounds;
import com.belrerel.xiufu.common.util.LogUtils;
import com.belrerel.xiufu.common.util.NetworkUtils;
import com.belrerel.xiufu.common.util.PrefUtils;

import java.util.List;

/**
 * Welcome screen. It starts the notice service and loads the offers switch, then moves to
 * MainTabActivity after 3 s or on a tap.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = MainActivity.class.getName();
    /**
     * Created when the activity is constructed, before onCreate, so it is ready for the offline
     * message.
     */
    private Handler mainHandler = new MainStartHandler(this);
    private ImageView welcomeImage;
    UpdateController dataManager;
    private Handler adwallHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dataManager = UpdateController.getInstance();
        initHandler();
        initWelcomeView();

        // The delayed switch to the tabs can only run after onCreate returns. By then the offers
        // switch assigned below is set, ready for BaoyangMenuActivity to read.
        startGuideDelay();

        // 启动状态栏推送服务
        startNoticeService();

        // 获取免费推广开关状态
        ProgressBounds.adwallOnoff = PrefUtils.getInt(
                getApplicationContext(), "adwall_onoff", 0);
        startBackgroundTask(adwallHandler);
        // Offline, the main handler gets message 10; the load thread has already been started
        // either way.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mainHandler.sendEmptyMessage(10);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Matches by fully qualified class name against every running service the system reports, with
     * no limit on the count.
     */
    private boolean isServiceRunning(Class serviceClass) {
        ActivityManager activityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        // Returns on the first match; an empty list gives false.
        for (RunningServiceInfo serviceInfo : serviceList) {
            if (serviceInfo.service.getClassName()
                    .equals(serviceClass.getName()))
                return true;
        }
        return false;
    }

    /**
     * 加载Handler
     */
    private void initHandler() {
        // Bound to this activity and to the application instance.
        adwallHandler = new MainAdwallHandler(MainActivity.this,
                MyApplication.getInstance());
    }

    /**
     * 启动状态栏通知服务
     */
    private void startNoticeService() {

        boolean isRunning = isServiceRunning(StatusNoticeService.class);
        if (!isRunning) {
            Intent intent = new Intent(getApplicationContext(),
                    StatusNoticeService.class);
            startService(intent);
        }
    }

    private void startBackgroundTask(Handler handler) {
        new MainLoadThread(this, handler).start();
    }

    private void initWelcomeView() {
        welcomeImage = (ImageView) findViewById(R.id.sanre_welcome_id);
        welcomeImage.setOnClickListener(this);
    }

    /**
     * The Handler binds to the UI thread's looper because onCreate runs there, so the runnable
     * runs on the UI thread after 3 s.
     */
    private void startGuideDelay() {
        LogUtils.log(TAG, "startGuide()");
        Handler handler = new Handler();
        handler.postDelayed(new MainFinishingRunnable(this), 3000);
    }

    final void openMainActivity() {
        LogUtils.log(TAG, "startMainActivity()");
        // finish() takes the welcome screen off the back stack, so Back from the tabs does not
        // return to it.
        startActivity(new Intent(MainActivity.this, MainTabActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sanre_welcome_id:
            openMainActivity();
            break;
        default:
            break;
        }
    }

}
