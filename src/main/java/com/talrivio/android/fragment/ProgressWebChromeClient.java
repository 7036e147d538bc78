/*
 * Mirrors WebView load progress into the host activity's progress bar and title.
 */
package com.talrivio.android.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient {
    final UrlWebFragment fragment;

    ProgressWebChromeClient(UrlWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {

        if (fragment.isAdded()) {
            fragment.getActivity().setTitle("");
            // WebView progress runs from 0 to 100 and the activity bar from 0 to 10000, so 50
            // becomes 5000. The title stays blank until 100.
            fragment.getActivity().setProgress(newProgress * 100);
            if (newProgress == 100) {
                String title = view.getTitle();
                fragment.getActivity().setTitle(title == null ? "" : title);
            }
        }
    }
}
