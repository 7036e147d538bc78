package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.ApiClient;
import me.beldavia.protobuf.AppDetailsProto;

/**
 * Looks up fragment.appId off the main thread and stores its category id on the fragment.
 */
final class CategoryFetchThread
        extends Thread {
    final DownloadFragment fragment;

    CategoryFetchThread(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    public void run() {
        AppDetailsProto.AppDetails localAppDetails = (AppDetailsProto.AppDetails) ApiClient.getInstance(fragment.getActivity()).request(new String[]{fragment.appId});
        fragment.categoryId = localAppDetails.getCategoryId();
        // threadHandler then starts RecommendThread on its own looper.
        Message localMessage = fragment.threadHandler.obtainMessage();
        localMessage.obj = fragment.categoryId;
        fragment.threadHandler.sendMessage(localMessage);
    }
}
