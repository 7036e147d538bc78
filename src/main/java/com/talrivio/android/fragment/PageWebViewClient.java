/*
 * Handles navigation and load events for UrlWebFragment's WebView. A link that the fragment
 * resolves to a push item is handled in the app instead of being loaded. The page-finished and
 * error callbacks toggle the fragment's loading, reload and empty views.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrivio.android.push.PushItem;
import com.talrivio.android.push.PushLinkHandler;

import java.io.File;

import me.beldavia.utility.AppUtils;

final class PageWebViewClient extends WebViewClient {
    final UrlWebFragment fragment;

    PageWebViewClient(UrlWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (fragment.isAdded()) {
            PushItem params = fragment.resolveLink(url);
            if (params != null) {
                // Link type -9, set by resolveLink for the upgrade host, installs the package at
                // the path stored in shared preferences. A missing file consumes the link with no
                // action.
                if (params.linkType == -9) {// upgrade link
                    String updateApkPath = fragment.getActivity()
                            .getSharedPreferences("BELDAVIA", 0)
                            .getString("NEW_VERSION_INSTALL_PATH", "");
                    File apkFile = new File(updateApkPath);
                    if (!apkFile.exists()) {
                        return true;
                    } else {
                        AppUtils.installApk(fragment.getActivity(), apkFile);
                        return true;
                    }
                }
                // Returning true for any resolved link stops the WebView from loading it itself.
                PushLinkHandler.open(fragment.getActivity(), params, false, false);
                return true;
            }
        }
        // Unresolved links, and any link while the fragment is detached, get the default
        // WebViewClient handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // After an error the reload layout is visible, so the empty view is shown. Otherwise the
        // empty view is hidden and the WebView is laid out again.
        if (fragment.reloadLayout.getVisibility() != View.VISIBLE) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.webView.requestLayout();
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Swaps the loading layout for the reload layout. ReloadClickListener reverses this.
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.reloadLayout.setVisibility(View.VISIBLE);
    }
}
