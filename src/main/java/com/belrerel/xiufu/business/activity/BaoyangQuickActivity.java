/*
 * Runs the quick maintenance screen. runSteps walks through seven fixed steps and sleeps between
 * ticks, so it must run off the UI thread. For each step it posts a title message and then a
 * stream of progress messages to the handler. broadcastFinish saves the result, sends a broadcast
 * and signals the handler. Each onResume starts a fresh run only when no worker is alive, first
 * clearing the progress bar, the item rows and the done button. The handler and helper classes
 * reach back into this activity through its package-visible fields and methods.
 */
package com.belrerel.xiufu.business.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.performance.PerformanceHelper;
import com.belrerel.xiufu.common.application.MyApplication;
import com.belrerel.xiufu.common.base.BaseActivity;
import com.belrerel.xiufu.common.custom.TextProgressBar;

import java.util.Random;

public class BaoyangQuickActivity extends BaseActivity {
    private LinearLayout contentLayout;
    private LinearLayout buttonLayout;
    TextProgressBar progressBar;
    TextView percentText;
    ScrollView scrollView;
    private Handler handler;
    TextView doneButton;
    /**
     * Rows added since the last reset; resetProgress sets it back to 0.
     */
    int itemCount = 0;
    /**
     * Exclusive upper bound of each random step, so one tick adds 0 to 9.
     */
    private int randomBound = 10;
    /**
     * Created unstarted in onCreate; startWorkIfIdle replaces it with a new thread before each
     * start, because a Thread can be started only once.
     */
    private Thread workerThread = null;

    private void startWorkIfIdle() {
        // Returns while a run is in progress, so resuming mid-run neither restarts nor duplicates
        // it.
        if (workerThread == null || workerThread.isAlive())
            return;

        resetProgress();
        createWorker();
        workerThread.start();
    }

    // 546 shows the step title, 819 reports the step's progress
    private void runStep(String tip) throws InterruptedException {
        Message titleMessage = new Message();
        titleMessage.what = 546;
        titleMessage.obj = tip;
        handler.sendMessage(titleMessage);
        int progress = 0;
        // One tick every 100 ms until the total reaches 100; a run of zero rolls only slows it
        // down. Example: at 96, a roll of 7 makes 103, which is sent as 100, and the loop ends.
        do {
            Thread.sleep(100L);
            Random r = new Random();
            progress += r.nextInt(randomBound);
            Message progressMessage = new Message();
            progressMessage.what = 819;
            progressMessage.obj = progress > 100 ? 100 : progress;
            handler.sendMessage(progressMessage);
        } while (progress < 100);
    }

    /**
     * percentText always points at the newest row's percent view, so later updates land on that
     * row only.
     */
    final void addProgressItem(String title) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layoutView = inflater.inflate(R.layout.baoyang_percent, null);
        TextView content = (TextView) layoutView.findViewById(R.id.content);
        content.setText(title);
        percentText = (TextView) layoutView.findViewById(R.id.percent);
        percentText.setText("0%");
        contentLayout.addView(layoutView);
        itemCount++;
    }

    private void resetProgress() {
        progressBar.setProgress(0);
        progressBar.setProgressText("快速保养中" + 0 + "%");
        doneButton.setVisibility(View.GONE);
        itemCount = 0;
        contentLayout.removeAllViews();
    }

    private void createWorker() {
        workerThread = new BaoyangQuickWorkerThread(this);
    }

    private void createHandler() {
        handler = new BaoyangQuickHandler(this);
    }

    /**
     * The save comes first, so both the broadcast and the 1092 handler message go out after the
     * result is stored.
     */
    final void broadcastFinish() {
        PerformanceHelper.saveQuickScan(MyApplication.getInstance());
        Intent intent = new Intent();
        intent.setAction("com.belrerel.xiufu.business.service.StatusNoticeService.NotifyReceiver");
        sendBroadcast(intent);
        handler.sendEmptyMessage(1092);
    }

    final void runSteps() throws InterruptedException {
        String[] steps = {
                "maintenance procedure is starting",
                "Being smart repair memory",
                "The ongoing consolidation program fragments",
                "Proofreading display chip",
                "Checking CPU power",
                "Repair of CPU performance",
                "Re read the hardware performance data"
        };
        // Steps run in order; an interrupt during any sleep throws and ends the remaining steps.
        for (String step : steps) {
            runStep(step);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoyang_quick);
        initViews();

        // The handler must exist before any worker runs, since runStep posts to it.
        createHandler();
        createWorker();

        afterCreate();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll);
        contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
        buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
        doneButton = (TextView) findViewById(R.id.quick_done);
        doneButton.setOnClickListener(new BaoyangQuickDoneClickListener(this));
        progressBar = (TextProgressBar) findViewById(R.id.quick_bar);

        Paint paint = new Paint();
        // Text size 40 is in pixels, as Paint sizes are.
        paint.setTextSize(40);
        progressBar.setTextPaint(paint);
    }

    @Override
    public void onResume() {
        super.onResume();
        startWorkIfIdle();
    }

    @Override
    protected void onDestroy() {
        // The interrupt ends the worker's sleep, so a run left midway saves and broadcasts nothing.
        workerThread.interrupt();
        super.onDestroy();
    }
}
