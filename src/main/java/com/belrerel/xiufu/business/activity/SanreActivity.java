/*
 * Sets up the cooling screen: it binds the views, hooks the start button to
 * SanreStartClickListener, registers a receiver for battery change broadcasts and builds the
 * suggestion dialog. The work itself is in helper classes that are handed this activity and use
 * its package-visible fields: the temperature, the needsCooling flag, the two handlers, the slide
 * animation and the dialog.
 */
package com.belrerel.xiufu.business.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.control.UpdateController;
import com.belrerel.xiufu.common.base.BaseActivity;

import java.text.DecimalFormat;

public class SanreActivity extends BaseActivity {
    LinearLayout titleBg;

    TextView titleText;

    TextView buttonText;

    TextView progressText;

    ProgressBar progressBar;

    ImageView fanImage;

    LinearLayout fanLayout;

    TextView temperatureValue;

    TextView temperatureText;

    LinearLayout sanreButton;

    TextView sanreText;

    LinearLayout phoneLayout;

    LinearLayout temperatureBar;

    Animation slideAnimation;

    /**
     * Bound to the main looper, since field initialisers run while the activity is built on the UI
     * thread.
     */
    Handler handler = new Handler();

    Handler updateHandler;

    /**
     * At most one fraction digit, rounded half-even, with no leading zero below 1: 36.57 gives
     * "36.6" and 0.5 gives ".5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat(".#");

    UpdateController dataManager = UpdateController.getInstance();

    AlertDialog coolDialog;

    /**
     * Starts true; it is package-visible, like the other state here, so the helper classes can
     * read and change it.
     */
    boolean needsCooling = true;

    BroadcastReceiver batteryReceiver = new SanreBatteryReceiver(this);

    double temperature;

    Runnable delayedRunnable = new SanreCoolingRunnable(this);

    private void initViews() {
        temperatureBar = (LinearLayout) findViewById(R.id.temperature_bar);
        phoneLayout = (LinearLayout) findViewById(R.id.sanre_phone);
        fanLayout = (LinearLayout) findViewById(R.id.liner_fan);
        sanreText = (TextView) findViewById(R.id.tv_sanre);
        temperatureText = (TextView) findViewById(R.id.sanre_temperature);
        temperatureValue = (TextView) findViewById(R.id.tv_temperature);
        fanImage = (ImageView) findViewById(R.id.sanre_phone_fan);
        progressBar = (ProgressBar) findViewById(R.id.sanre_progressbar);
        progressText = (TextView) findViewById(R.id.sanre_progressbar_text);
        buttonText = (TextView) findViewById(R.id.sanre_button_text);
        titleText = (TextView) findViewById(R.id.sanre_title);
        titleBg = (LinearLayout) findViewById(R.id.sanre_title_bg);

        sanreButton = (LinearLayout) findViewById(R.id.sanre_button);
        sanreButton.setOnClickListener(new SanreStartClickListener(this));

        // Created after the views are bound, so its messages find them set.
        updateHandler = new SanreColorHandler(this);
    }

    /**
     * Moves the view vertically only, from startY to endY in pixels, over 1000 ms; fillAfter keeps
     * it at endY once the animation ends. Each call replaces the shared slideAnimation.
     */
    final void createSlideAnimation(float startY, float endY) {
        slideAnimation = new TranslateAnimation(0, 0, startY, endY);
        slideAnimation.setDuration(1000);
        slideAnimation.setFillAfter(true);
    }

    private void createCoolDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示：");
        builder.setMessage("您的硬件现在很凉快，建议使用硬件保养将硬件性能恢复到最佳状态!");
        // Uses this activity as the dialog context; both buttons receive this activity through
        // their listeners.
        builder.setPositiveButton("去保养", new SanreTabDialogListener(this));
        builder.setNegativeButton("取消", new SanreDismissListener(this));
        coolDialog = builder.create();
    }

    /**
     * Each call starts a new SanreMessageThread.
     */
    final void startTemperatureWorker() {
        new SanreMessageThread(this).start();
    }

    public int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, and adding 0.5 gives 23 after
        // truncation.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sanre);

        initViews();

        // ACTION_BATTERY_CHANGED is sticky, so the receiver can get the current battery state
        // during this call; initViews has already bound the views by then.
        registerReceiver(batteryReceiver, new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED));

        createCoolDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cooling pass still queued stops here, so nothing is saved for a closed page.
        handler.removeCallbacks(delayedRunnable);
    }

}
