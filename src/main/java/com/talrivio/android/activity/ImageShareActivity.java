package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseShareImageActivity;
import com.talrivio.android.fragment.ShareHomeFragment;

import me.beldavia.utility.Analytics;

/**
 * Share image home screen; upload and user center events are tracked under the shareImage/home
 * category.
 */
public class ImageShareActivity extends BaseShareImageActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Intent extras are passed through unchanged as fragment arguments.
        if (intent != null) {
            showFragment(ShareHomeFragment.class, intent.getExtras(), ShareHomeFragment.class.getName(), false, TransitionType.DISABLE);
        }
    }

    @Override
    protected final void onSourceDialogShown() {
        Analytics.trackEvent(this, "shareImage/home", "uploadImage", "-", 1L);
    }

    @Override
    protected final void onUserCenterOpened() {
        Analytics.trackEvent(this, "shareImage/home", "userCenter", "-", 1L);
    }
}
