package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MyAppsSyncFragment;

/**
 * Container activity hosting MyAppsSyncFragment with no arguments and no transition animation.
 */
public class MyAppsFragmentSyncActivity extends ContainerActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(MyAppsSyncFragment.class, null, MyAppsSyncFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
