package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MyAppsDownloadFragment;

/**
 * Container activity hosting MyAppsDownloadFragment with no arguments and no transition animation.
 */
public class MyAppsDownloadActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(MyAppsDownloadFragment.class, null, MyAppsDownloadFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
