/*
 * Runs a timed maintenance animation on a worker thread and reports each change to a handler as a
 * message. Three phases (CPU, memory, display) run in sequence, and each sends its own start
 * message before running seven text steps. Each step posts its text and then progress ticks every
 * 100 ms until it reaches 100. onCreate builds the views, handler and a thread, and onResume
 * starts the work through startWork. onDestroy interrupts the thread.
 */
package com.belrerel.xiufu.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.business.performance.PerformanceHelper;
import com.belrerel.xiufu.common.application.MyApplication;
import com.belrerel.xiufu.common.base.BaseActivity;

public class BaoyangDeepActivity extends BaseActivity {
	
	TextView noticeText;
	TextView progressText;
	ProgressBar progressBar;
	ImageView deepImage;
	int progress = 0;
	private ImageView rollingImage;
	private Handler handler;
	/**
	 * Progress added per 100 ms tick. With 5, a step takes 20 ticks (about 2 s), so 21 steps take
	 * about 42 s.
	 */
	private int step = 5;
	private Thread workThread = null;
	
	/**
	 * On the first resume, the thread built in onCreate has not started yet, so it is replaced by
	 * a fresh one and started. Later resumes restart the work only after the previous run has
	 * ended, because a Java Thread cannot be started twice.
	 */
	private void startWork() {
		if (workThread != null) {
			//若当前线程正在运行则不要干扰
			if (workThread.isAlive()) {
				return;
			}
			resetUi();
			createThread();
			workThread.start();
		}
	}
	
	/**
	 * Sends the step text as message 1092, then sends progress as message 1365 after each sleep.
	 * With step 5, the values are 5, 10, … 100. An interrupt makes sleep throw, which ends the
	 * whole chain of phases.
	 */
	private void runStep(String content) throws InterruptedException {
		Message msg = new Message();
		msg.what = 1092;
		msg.obj = content;
		handler.sendMessage(msg);
		int i = 0;
		do {
			Thread.sleep(100L);
			i = i + this.step;
			Message progressMsg = new Message();
			progressMsg.what = 1365;
			// Clamps the last tick so the step always finishes on exactly 100. With step 30, the
			// values are 30, 60, 90, and then 120 becomes 100.
			if (i > 100) {
				i = 100;
			}
			progressMsg.obj = i;
			handler.sendMessage(progressMsg);
		} while (i < 100);
	}

	/**
	 * Runs on the UI thread in startWork before the new thread starts, so each run begins at zero
	 * progress with the CPU image and notice shown.
	 */
	private void resetUi() {
		progressBar.setProgress(0);
		this.progress = 0;
		this.deepImage.setImageDrawable(getResources().getDrawable(R.drawable.deep_cpu));
		this.deepImage.invalidate();
		this.noticeText.setText("正在进行CPU深度保养");
	}

	private void createThread() {
		this.workThread = new DeepMaintenanceThread(this);
	}

	private void createHandler() {
		this.handler = new DeepMaintenanceHandler(this,this);
	}
	
	//执行保养流程
	final void runCpuRepair() throws InterruptedException {
		String cpuSteps[] = new String[7];
		cpuSteps[0] = "正在初始化硬件CPU保养程序";
		cpuSteps[1] = "正在进行硬件CPU检测";
		cpuSteps[2] = "CPU repair program ready";
		cpuSteps[3] = "CPU power test";
		cpuSteps[4] = "Restoring CPU operation speed";
		cpuSteps[5] = "Restoring CPU power";
		cpuSteps[6] = "Re read the CPU performance data";
		this.handler.sendEmptyMessage(273);
		for (String str : cpuSteps) {
			runStep(str);
		}
		runMemoryRepair();
	}

	private void runMemoryRepair() throws InterruptedException {
		String memorySteps[] = new String[7];
		memorySteps[0] = "正在初始化硬件内存保养程序";
		memorySteps[1] = "正在进行硬件内存检测";
		memorySteps[2] = "The program began to work";
		memorySteps[3] = "phone memory performance test";
		memorySteps[4] = "Mobile phone memory fragments are finishing";
		memorySteps[5] = "Adjusting performance";
		memorySteps[6] = "Re acquisition of mobile phone memory performance data";
		// Start marker for the memory phase, sent before its first step text.
		this.handler.sendEmptyMessage(546);
		for (String str : memorySteps) {
			runStep(str);
		}
		runDisplayRepair();

	}

	private void runDisplayRepair() throws InterruptedException {
		String displaySteps[] = new String[7];
		displaySteps[0] = "正在初始化显示芯片保养程序";
		displaySteps[1] = "正在进行显示芯片检测";
		displaySteps[2] = "Display chip proofreading";
		displaySteps[3] = "Display chip performance test";
		displaySteps[4] = "According to the results of performance test are intelligent control";
		displaySteps[5] = "The intelligent control";
		displaySteps[6] = "Re read the display chip performance data";
		// Start marker for the display phase. This is the last phase, so returning from here ends
		// the repair chain.
		this.handler.sendEmptyMessage(819);
		for (String str : displaySteps) {
			runStep(str);
		}
	}
	
	//保养流程结束
	final void finishRepair() {
		// Saves the deep-scan result first, then broadcasts the service action, and finally sends
		// 1638 to the handler.
		PerformanceHelper.saveDeepScan(MyApplication.getInstance());
		Intent it = new Intent();
		it.setAction("com.belrerel.xiufu.business.service.StatusNoticeService.NotifyReceiver");
		sendBroadcast(it);
		this.handler.sendEmptyMessage(1638);
	}
	
	//播放滚动动画
	final void playRollAnimation() {
		// The view is made visible after the animation is attached, so the roll starts as soon as
		// the image shows.
		Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.baoyang_deep_rolling);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		rollingImage.startAnimation(animation);
		rollingImage.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		noticeText = (TextView)findViewById(R.id.notice_bar);
		progressText = (TextView)findViewById(R.id.progressbar_text);
		progressBar =(ProgressBar)findViewById(R.id.progressbar);
		rollingImage = (ImageView)findViewById(R.id.deep_rolling);
		deepImage = (ImageView)findViewById(R.id.deep_img);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baoyang_deep);
		// Views and handler must exist before onResume calls startWork. resetUi touches the views,
		// and runStep sends every update through the handler.
		initViews();
		createHandler();
		createThread();
		afterCreate();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		startWork();
	}

	@Override
	protected void onDestroy() {
		// Interrupted, the run skips finishRepair, so a page left midway saves nothing.
		workThread.interrupt();
		super.onDestroy();
	}
}
