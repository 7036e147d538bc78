/*
 * Handles the view-more button on the download screen: it returns to the main screen through
 * AppActionHelper and records a view_more_apps click event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import com.talrivio.android.base.AppActionHelper;

import me.beldavia.utility.Analytics;

final class ViewMoreClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    ViewMoreClickListener(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    public void onClick(View view) {
        AppActionHelper.forActivity(fragment.getActivity()).returnToMain();
        Analytics.trackEvent(fragment.getActivity(), "my_apps_downloading", "click_button", "view_more_apps", 1L);
    }
}
