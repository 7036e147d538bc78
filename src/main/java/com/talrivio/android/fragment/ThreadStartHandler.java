/*
 * Second step of the recommendation chain. When CategoryFetchThread's message arrives and the
 * fragment is still attached, it starts a RecommendThread and stores it so onDestroy can interrupt
 * it; the message content is ignored.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;

final class ThreadStartHandler extends Handler {
    final DownloadFragment fragment;

    ThreadStartHandler(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    public void handleMessage(Message msg) {
        if (fragment.isAdded()) {
            fragment.recommendThread = new RecommendThread(fragment);
            fragment.recommendThread.start();
        }
    }
}
