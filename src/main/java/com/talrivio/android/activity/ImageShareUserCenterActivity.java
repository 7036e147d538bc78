package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseShareImageActivity;
import com.talrivio.android.fragment.UserCenterFragment;

/**
 * User center screen; it tracks neither the source dialog nor the user center event and shows no
 * options menu.
 */
public class ImageShareUserCenterActivity extends BaseShareImageActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            showFragment(UserCenterFragment.class, intent.getExtras(), UserCenterFragment.class.getName(), false, TransitionType.DISABLE);
        }
    }

    @Override
    protected final void onSourceDialogShown() {
        // do nothing
    }

    @Override
    protected final void onUserCenterOpened() {
        // do nothing
    }

    /**
     * Returns true without calling super, so no menu items are inflated here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
