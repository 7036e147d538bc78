/*
 * Waits five seconds on its own thread, then asks MainActivity for its app-status count and sends
 * it as the message code to the activity's badge handler if one is set.
 */
package com.talrivio.android;

final class DelayedSplashThread extends Thread {
    final MainActivity activity;

    DelayedSplashThread(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void run() {
        super.run();
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        int badgeNum = activity.countAppsStatus();
        if (activity.badgeHelper != null) {
            activity.badgeHelper.sendEmptyMessage(badgeNum);
        }
    }
}
