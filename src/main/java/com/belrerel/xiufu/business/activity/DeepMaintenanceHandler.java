/*
 * Applies the deep maintenance messages to BaoyangDeepActivity. Three codes swap the illustration
 * and the notice text, one starts a new step, one moves the overall bar, and one opens the
 * completion screen in the activity group. Step counting and the bar share activity.progress, so a
 * step's title message must arrive before its progress messages.
 */
package com.belrerel.xiufu.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.belrerel.xiufu.R;
import com.belrerel.xiufu.common.application.MyApplication;
import com.belrerel.xiufu.common.base.BaseHandler;
import com.belrerel.xiufu.common.util.PrefUtils;

class DeepMaintenanceHandler extends BaseHandler {

    final BaoyangDeepActivity activity;

    DeepMaintenanceHandler(BaoyangDeepActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case 546:
            // Cases 546, 819 and 273 differ only in image and text, and each one also replays the
            // roll animation.
            activity.playRollAnimation();
            activity.deepImage.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.deep_ram));
            activity.deepImage.invalidate();
            activity.noticeText.setText("正在进行硬件内存深度保养");
            break;
        case 819:
            activity.playRollAnimation();
            activity.deepImage.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.deep_chip));
            activity.deepImage.invalidate();
            activity.noticeText.setText("正在进行硬件芯片深度保养");
            break;
        case 273:
            activity.playRollAnimation();
            activity.deepImage.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.deep_cpu));
            activity.deepImage.invalidate();
            activity.noticeText.setText("正在进行CPU深度保养");
            break;
        case 1092:
            // a new step begins: show its title
            String str = (String) msg.obj;
            activity.progressText.setText(str);
            // Counts the steps begun, which the 1365 case uses as its base.
            activity.progress++;
            break;
        case 1365:
            // overall progress: finished steps plus the current step's share
            Integer number = (Integer) msg.obj;
            // Example: during the third step (progress 3), a step share of 40 gives 3 * 100 + 40 -
            // 100 = 240.
            activity.progressBar.setProgress(activity.progress * 100
                    + number.intValue() - 100);
            break;
        case 1638:
            Intent intent = new Intent(activity.getApplicationContext(),
                    BaoyangDoneActivity.class);
            // Stored before startActivity, so the preference already holds "deep" when the done
            // screen is created.
            PrefUtils.putString(MyApplication.getInstance(), "type", "deep");

            Window window = BaoyangActivityGroup.instance
                    .getLocalActivityManager().startActivity(
                            "BaoyangDoneActivity", intent);
            View view = window.getDecorView();
            BaoyangActivityGroup.instance.pushView(view);
            break;
        default:
            break;
        }
    }
}
