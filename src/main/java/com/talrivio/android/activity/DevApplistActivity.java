package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.SameDeveloperAppsFragment;

public class DevApplistActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        showFragment(SameDeveloperAppsFragment.class, intent != null ? intent.getExtras() : null, SameDeveloperAppsFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
