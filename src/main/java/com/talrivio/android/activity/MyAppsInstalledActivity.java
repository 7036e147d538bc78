package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MyAppsInstalledFragment;

/**
 * Container activity hosting MyAppsInstalledFragment with no arguments and no transition
 * animation.
 */
public class MyAppsInstalledActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(MyAppsInstalledFragment.class, null, MyAppsInstalledFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
