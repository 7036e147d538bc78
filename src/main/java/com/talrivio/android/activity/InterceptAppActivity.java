package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.UrlBlockedFragment;

public class InterceptAppActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(UrlBlockedFragment.class, getIntent().getExtras(), UrlBlockedFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
