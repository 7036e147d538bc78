package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseShareImageActivity;
import com.talrivio.android.fragment.ImageSharedDetailFragment;

import me.beldavia.utility.Analytics;

/**
 * Shared image detail screen; the imgUrl extra becomes the label of its analytics events.
 */
public class ImageShareDetailsActivity extends BaseShareImageActivity {
    private String imageUrl;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bd = intent.getExtras();
            if (bd == null) {
                bd = new Bundle();
            }
            // Kept so both analytics events carry the image URL; it stays null when the extra is
            // absent or there is no intent.
            imageUrl = bd.getString("imgUrl");
            showFragment(ImageSharedDetailFragment.class, bd, ImageSharedDetailFragment.class.getName(), false, TransitionType.DISABLE);
        }
    }

    @Override
    protected final void onSourceDialogShown() {
        Analytics.trackEvent(this, "shareImage/detail", "uploadImage", imageUrl, 1L);
    }

    @Override
    protected final void onUserCenterOpened() {
        Analytics.trackEvent(this, "shareImage/detail", "userCenter", imageUrl, 1L);
    }
}
