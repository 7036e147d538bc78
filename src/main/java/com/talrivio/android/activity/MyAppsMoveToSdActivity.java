package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.MyAppsMoveToSdFragment;

/**
 * Container activity hosting MyAppsMoveToSdFragment with no arguments and no transition animation.
 */
public class MyAppsMoveToSdActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(MyAppsMoveToSdFragment.class, null, MyAppsMoveToSdFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
