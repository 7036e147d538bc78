/*
 * Handles the guide's entrance button by starting the main activity from the guide, then recording
 * an analytics event with empty labels.
 */
package com.talrivio.android;

import android.view.View;

import me.beldavia.utility.Analytics;

final class GuideEntranceClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideEntranceClickListener(GuideActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(final View v) {
        GuideActivity.startMainActivity(activity);
        Analytics.trackEvent(activity, "Entrance Button", "", "", 1L);
    }
}
