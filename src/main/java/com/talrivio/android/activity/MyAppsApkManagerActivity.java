package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MyAppsApkManagerFragment;

/**
 * Container activity hosting MyAppsApkManagerFragment with no arguments and no transition
 * animation.
 */
public class MyAppsApkManagerActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(MyAppsApkManagerFragment.class, null, MyAppsApkManagerFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
