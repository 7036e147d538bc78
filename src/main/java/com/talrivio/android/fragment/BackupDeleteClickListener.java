package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.model.ApkFileInfo;

final class BackupDeleteClickListener implements View.OnClickListener {
    final BackupListAdapter adapter;
    final ApkFileInfo app;

    BackupDeleteClickListener(BackupListAdapter adapter, ApkFileInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        BackupAppsFragment.deleteApk(adapter.fragment, app);
    }
}
