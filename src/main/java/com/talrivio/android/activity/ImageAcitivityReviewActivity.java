package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseActivityImageActivity;
import com.talrivio.android.fragment.ReviewListFragment;

import me.beldavia.utility.Analytics;

/**
 * Image activity screen hosting ReviewListFragment with the intent extras as its arguments.
 */
public class ImageAcitivityReviewActivity extends BaseActivityImageActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            showFragment(ReviewListFragment.class, intent.getExtras(), ReviewListFragment.class.getName(), false, TransitionType.DISABLE);
        }
    }

    /**
     * Records an upload picture event tagged with the comment page category.
     */
    @Override
    protected final void onSourceDialogShown() {
        Analytics.trackEvent(this, "functions_home_commentpage", "uppic", "sendpic", 1L);
    }

}
