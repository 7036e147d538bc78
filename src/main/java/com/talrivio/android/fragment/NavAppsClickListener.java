/*
 * Opens AppsPagerActivity from the home navigation bar and logs the nvg_apps event.
 */
package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.activity.AppsPagerActivity;

import me.beldavia.utility.Analytics;

final class NavAppsClickListener implements View.OnClickListener {
    final FrameActivity activity;
    final HomeFragment fragment;

    NavAppsClickListener(FrameActivity frameActivity, HomeFragment homeFragment) {
        this.activity = frameActivity;
        this.fragment = homeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The intent starts from the stored activity, while the analytics context comes from the
        // fragment's getActivity().
        Intent intent = new Intent(this.activity, AppsPagerActivity.class);
        this.activity.startActivity(intent);
        Analytics.trackEvent(this.fragment.getActivity(), "MainPage", "nvg", "nvg_apps", 0L);
    }
}
