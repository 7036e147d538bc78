/*
 * Closes the hosting activity when the close area is tapped, and records a close event for the
 * must_have_up page.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class CloseClickListener implements View.OnClickListener {

    final OneKeyInstallFragment fragment;

    CloseClickListener(OneKeyInstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();

        Analytics.trackEvent(fragment.getActivity(), "must_have_up", "close", "close", 0L);
    }
}
