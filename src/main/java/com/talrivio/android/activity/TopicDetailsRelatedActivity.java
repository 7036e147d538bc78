package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.TopicDetailsFragment;

public class TopicDetailsRelatedActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(TopicDetailsFragment.class, getIntent().getExtras(), TopicDetailsFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
