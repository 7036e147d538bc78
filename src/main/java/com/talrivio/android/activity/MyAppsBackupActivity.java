package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.AppTabsFragment;

/**
 * Container activity hosting AppTabsFragment with no arguments and no transition animation.
 */
public class MyAppsBackupActivity
        extends ContainerActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(AppTabsFragment.class, null, AppTabsFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
