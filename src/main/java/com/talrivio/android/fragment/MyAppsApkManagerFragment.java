/*
 * Tab host for the APK manager. It adds two ManageAppsFragment tabs that differ only in their TYPE
 * argument, 0 for the not-installed tab and 1 for the installed tab, and it sets the action bar
 * title on each resume.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrivio.android.R;
import com.talrivio.android.base.BaseTabsFragment;

public class MyAppsApkManagerFragment extends BaseTabsFragment {
    @Override
    protected final void addTabs() {
        Bundle bundle = new Bundle();
        // ManageAppsFragment reads TYPE in onCreate and stores it in its type field.
        bundle.putInt("TYPE", 0);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("TYPE", 1);
        this.tabAdapter.addTab(Fragment.instantiate(getActivity(), ManageAppsFragment.class.getName(), bundle), getString(R.string.not_installed_apks));
        this.tabAdapter.addTab(Fragment.instantiate(getActivity(), ManageAppsFragment.class.getName(), bundle2), getString(R.string.installed_apks));
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(getString(R.string.myapps_apk_manager));
    }
}
