package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.UpdateFragment;

public class MyAppsUpdateActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(UpdateFragment.class, getIntent().getExtras(), UpdateFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
