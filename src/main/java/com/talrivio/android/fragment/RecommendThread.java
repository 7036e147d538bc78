package com.talrivio.android.fragment;

import android.os.Message;

/** Fetches the top apps of the fetched category and hands them to the fragment's recommendHandler. */
final class RecommendThread extends Thread {
    final DownloadFragment fragment;

    RecommendThread(DownloadFragment downloadFragment) {
        fragment = downloadFragment;
    }

    @Override
    public void run() {
        try {
            Message msg = fragment.recommendHandler.obtainMessage();
            msg.obj = fragment.getRecommendApps(fragment.categoryId);
            fragment.recommendHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
