package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.ReviewsFragment;

public class AppDetailsReviewsActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        // Intent extras pass straight through as fragment arguments; with no intent the fragment
        // gets null arguments.
        showFragment(ReviewsFragment.class, intent != null ? intent.getExtras() : null, ReviewsFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
