/*
 * Click listener for a recommended-app slot; it opens the details screen for the app id captured
 * when the slot was bound.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class AppClickListener implements View.OnClickListener {
    final DownloadFragment fragment;
    final String appId;

    AppClickListener(DownloadFragment downloadFragment, String appId) {
        this.fragment = downloadFragment;
        this.appId = appId;
    }

    public void onClick(View view) {
        fragment.openAppDetails(appId);
    }
}
