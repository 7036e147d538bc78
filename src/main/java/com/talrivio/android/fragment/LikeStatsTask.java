/*
 * Reports a like of the fragment's activity through ImageApi. The like button handler starts it on
 * a new thread after the like is stored locally.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;

final class LikeStatsTask implements Runnable {
    
    final ImageActivityHomeFragment owner;

    LikeStatsTask(ImageActivityHomeFragment fragment) {
        owner = fragment;
    }
    
    // 0 reports a like
    @Override
    public final void run() {
        ImageApi.favoriteActivity(owner.getActivity(), owner.activityId, 0);
    }

}
