/*
 * Starts the batch install. It records an install event, then asks for download confirmation with
 * the total size of the selected apps in bytes. OneKeyInstallCallback does the work once the user
 * confirms.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class OneKeyBatchInstallClickListener implements View.OnClickListener {

    final OneKeyInstallFragment fragment;

    OneKeyBatchInstallClickListener(OneKeyInstallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Do some analytics
        Analytics.trackEvent(fragment.getActivity(), "must_have_up", "install", "install", 0L);

        OneKeyInstallCallback callback = new OneKeyInstallCallback(this);
        AppUtils.showDownloadDialog(fragment.getActivity(), OneKeyInstallFragment.getSelectedInfo()[1], callback);
    }
}
