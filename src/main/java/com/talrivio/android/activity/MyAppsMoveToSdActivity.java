package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MyAppsFragment;

/**
 * Container activity hosting MyAppsFragment with no arguments and no transition animation.
 */
public class MyAppsMoveToSdActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(MyAppsFragment.class, null, MyAppsFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
