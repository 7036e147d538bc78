package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.TopicListFragment;

public class TopicListActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(TopicListFragment.class, getIntent().getExtras(), TopicListFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
