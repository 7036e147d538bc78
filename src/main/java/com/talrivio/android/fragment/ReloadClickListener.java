/*
 * Click handlers for retry buttons. The outer class reloads UrlWebFragment's WebView, and
 * Recommend restarts RecommendFragment's loading on a new thread.
 */
package com.talrivio.android.fragment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final UrlWebFragment fragment;

    ReloadClickListener(UrlWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.webView.reload();
        // Shows the loading layout until PageWebViewClient reports the next result.
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.reloadLayout.setVisibility(View.GONE);
    }

    static final class Recommend implements View.OnClickListener {

        final RecommendFragment fragment;

        Recommend(RecommendFragment frag) {
            fragment = frag;
        }

        @Override
        public final void onClick(View v) {
            fragment.reloadLayout.setVisibility(View.GONE);
            fragment.loadingLayout.setVisibility(View.VISIBLE);
            // A new thread is created on each click, since a Thread can be started only once.
            fragment.loadTask = new RecommendLoadThread(fragment);
            fragment.loadTask.start();
        }
    }
}
