/*
 * Tab host for downloads, with an in-progress tab and a history tab; it sets the Download title on
 * each resume, and onCreate adds nothing beyond the base class.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseTabsFragment;

public class MyAppsDownloadFragment extends BaseTabsFragment {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected final void addTabs() {
        this.tabAdapter.addTab(new DownloadFragment(), getString(R.string.downloading));
        this.tabAdapter.addTab(new DownloadHistoryFragment(), getString(R.string.myapps_title_download_history));
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(getString(R.string.Download));
    }
}
