package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.UrlWebFragment;

public class WebBrowserActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(UrlWebFragment.class, getIntent().getExtras(), UrlWebFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
