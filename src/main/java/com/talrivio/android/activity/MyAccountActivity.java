package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.AccountFragment;

public class MyAccountActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(AccountFragment.class, getIntent().getExtras(), AccountFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
