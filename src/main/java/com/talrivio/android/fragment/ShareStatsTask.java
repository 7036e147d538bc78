/*
 * Reports a share of the fragment's activity through ImageApi. onClick starts it on a new thread
 * after the share text has been handed to the share helper.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;

final class ShareStatsTask implements Runnable {
    
    final ImageActivityHomeFragment owner;

    ShareStatsTask(ImageActivityHomeFragment fragment) {
        owner = fragment;
    }
    
    // 1 reports a share
    @Override
    public final void run() {
        ImageApi.favoriteActivity(owner.getActivity(), owner.activityId, 1);
    }

}
