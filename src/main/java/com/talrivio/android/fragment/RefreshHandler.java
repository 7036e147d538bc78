/*
 * Reloads the review list from scratch whenever any message arrives, provided the fragment is
 * still attached.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

    final ImageSharedDetailFragment owner;

    @Override
    public final void handleMessage(Message message) {
        if (owner.isAdded()) {
            ReviewListAdapter reviewlistadapter = owner.getAdapter();
            if (reviewlistadapter != null) {
                // The adapter is cleared before refresh, so old reviews are not kept alongside the
                // reloaded ones.
                reviewlistadapter.clear();
                reviewlistadapter.refresh();
            }
        }
    }

    RefreshHandler(ImageSharedDetailFragment fragment) {
        super();
        owner = fragment;
    }
}
