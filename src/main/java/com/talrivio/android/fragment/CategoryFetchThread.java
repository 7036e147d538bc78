/*
 * Background thread that fetches the details of fragment.appId, stores the returned category id on
 * the fragment, then posts a message to threadHandler so the next step starts on that handler's
 * thread.
 */
package com.talrivio.android.fragment;

import android.os.Message;

import me.beldavia.api.service.AppDetailsClient;
import me.beldavia.protobuf.AppDetailsProto;

final class CategoryFetchThread
        extends Thread {
    final DownloadFragment fragment;

    CategoryFetchThread(DownloadFragment downloadFragment) {
        this.fragment = downloadFragment;
    }

    public void run() {
        AppDetailsProto.AppDetails details = (AppDetailsProto.AppDetails) AppDetailsClient.getInstance(fragment.getActivity()).request(new String[]{fragment.appId});
        fragment.categoryId = details.getCategoryId();
        Message msg = fragment.threadHandler.obtainMessage();
        msg.obj = fragment.categoryId;
        fragment.threadHandler.sendMessage(msg);
    }
}
