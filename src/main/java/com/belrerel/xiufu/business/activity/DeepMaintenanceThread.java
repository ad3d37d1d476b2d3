/*
 * Runs the deep repair and then its finish step on this thread; if the repair throws, the stack
 * trace is printed and finishing is skipped.
 */
package com.belrerel.xiufu.business.activity;

class DeepMaintenanceThread extends Thread {
    final BaoyangDeepActivity activity;

    DeepMaintenanceThread(BaoyangDeepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.runCpuRepair();
            activity.finishRepair();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
