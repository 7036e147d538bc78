package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;

import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseShareImageActivity;
import com.talrivio.android.fragment.ImageUploadFragment;

/**
 * Upload screen for a selected image; it hides the home and camera items and forwards key presses
 * to the upload fragment.
 */
public class ImageShareUploadActivity extends BaseShareImageActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bd = intent.getExtras();
            if (bd == null) {
                bd = new Bundle();
            }
            showFragment(ImageUploadFragment.class, bd, ImageUploadFragment.class.getName(), false, TransitionType.DISABLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean flag = super.onCreateOptionsMenu(menu);
        // The base menu is built first, then home and camera are removed from it; the base menu's
        // return value is kept.
        menu.removeItem(R.id.menu_home);
        menu.removeItem(R.id.menu_camera);
        return flag;
    }

    /**
     * The upload screen tracks neither the source dialog nor the user center event.
     */
    @Override
    protected final void onSourceDialogShown() {
        // do nothing
    }

    @Override
    protected final void onUserCenterOpened() {
        // do nothing
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment receives every key code, not only Back, and the event still goes to super
        // afterwards.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ImageUploadFragment.class.getName());
        if (fragment instanceof ImageUploadFragment) {
            ((ImageUploadFragment) fragment).onKeyBack(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }
}
