/*
 * Sends a rating of 1 for the praised link through ImageApi, reading the fragment's activity when
 * the thread runs.
 */
package com.talrivio.android.fragment;

import me.beldavia.api.ImageApi;

final class PraiseReportRunnable implements Runnable {
    final PraiseClickListener host;

    PraiseReportRunnable(PraiseClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        ImageApi.rateImage(host.parent.getActivity(), host.link, null, null, 1);
    }
}
