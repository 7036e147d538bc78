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
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.reloadLayout.setVisibility(View.GONE);
    }
}
