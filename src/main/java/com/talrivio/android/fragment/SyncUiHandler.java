/*
 * Receives the synced-app list from SyncUserInfoThread and shows its count and the last sync time
 * in the sync fragment.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.utility.AppUtils;

final class SyncUiHandler extends Handler {
    Fragment fragment;
    TextView timeText;
    TextView countText;

    /**
     * The no-argument Handler constructor binds to the looper of the building thread, so it must
     * be built on the main thread to touch views.
     */
    public SyncUiHandler(Fragment frag, TextView countText, TextView timeText) {
        this.fragment = frag;
        this.countText = countText;
        this.timeText = timeText;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (fragment.isAdded()) {
            int itemCount = msg.arg1;
            ((MyAppsSyncFragment) fragment).apps = (List) msg.obj;
            countText.setText(fragment.getString(R.string.sync_count, itemCount));
            final long lastSyncTime = AppUtils.getLastSyncTime(fragment.getActivity());
            // A stored time of 0 or less means no sync yet, so the time view is removed from the
            // layout.
            if (lastSyncTime > 0) {
                timeText.setText(MyAppsSyncFragment.formatTime(lastSyncTime));
                timeText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.GONE);
            }
        }
    }

}
