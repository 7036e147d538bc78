/*
 * Leaves the splash screen by asking the launch activity to open the main activity.
 */
package com.talrivio.android;

final class SkipSplashRunnable implements Runnable {
    final LaunchActivity activity;

    SkipSplashRunnable(LaunchActivity parent) {
        activity = parent;
    }

    @Override
    public final void run() {
        activity.openMainActivity();
    }
}
