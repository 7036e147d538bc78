package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.TopicDetailFragment;

public class TopicDetailsCommentActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(TopicDetailFragment.class, getIntent().getExtras(), TopicDetailFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
