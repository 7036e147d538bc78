package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.TopicHomeFragment;

public class TopicHomeActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(TopicHomeFragment.class, getIntent().getExtras(), TopicHomeFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
