/*
 * Starts sharing one image when its share icon is tapped, and records an analytics event for the
 * fragment's share source.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.utility.Analytics;

final class ShareClickListener implements View.OnClickListener {
    final ImageShareAdapter adapter;
    final ImageDetailsProto.ImageDetails details;

    ShareClickListener(ImageShareAdapter adapter,
            ImageDetailsProto.ImageDetails details) {
        this.adapter = adapter;
        this.details = details;
    }

    @Override
    public final void onClick(View v) {
        // The sharing flag blocks a second task while one runs. It is set before the task starts,
        // with a one-element array holding this record, and ShareResultHandler clears it.
        if (!((ImageShareListFragment) adapter.fragment).sharing) {
            ((ImageShareListFragment) adapter.fragment).sharing = true;
            ((ImageShareListFragment) adapter.fragment).shareTask = new ThumbnailShareTask(
                    adapter.fragment);
            ((ImageShareListFragment) adapter.fragment).shareTask
                    .executeTask(new ImageDetailsProto.ImageDetails[]{details});

            // SHARED and FAVORITE log under the user-center category, and HOMELIST logs under the
            // home share category. Any other source logs nothing, though the share still runs.
            if ("SHARED".equals(adapter.fragment.getShareSource())) {
                Analytics.trackEvent(adapter.fragment.getActivity(), "userCenter",
                        "shared/share", details.getImgUrlSmall(), 1L);
            } else if ("FAVORITE".equals(adapter.fragment.getShareSource())) {
                Analytics.trackEvent(adapter.fragment.getActivity(), "userCenter",
                        "favorite/share", details.getImgUrlSmall(), 1L);
            } else if ("HOMELIST".equals(adapter.fragment.getShareSource())) {
                Analytics.trackEvent(adapter.fragment.getActivity(), "shareImage/home", "share",
                        details.getImgUrlSmall(), 1L);
            }
        }
    }
}
