package com.talrivio.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseActivityImageActivity;
import com.talrivio.android.fragment.ImageActivityHomeFragment;

import me.beldavia.utility.Analytics;

/**
 * Image activity home screen hosting ImageActivityHomeFragment.
 */
public class ImageActivityHomeActivity extends BaseActivityImageActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        BitmapDrawable background = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.actionbar_bg));
        getSupportActionBar().setBackgroundDrawable(background);

        Intent intent = getIntent();
        if (intent != null) {
            // An empty bundle replaces missing extras so the fragment always receives non-null
            // arguments.
            Bundle bd = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            showFragment(ImageActivityHomeFragment.class, bd, ImageActivityHomeFragment.class.getName(), false, TransitionType.DISABLE);
        }
    }

    /**
     * Records an upload picture event tagged with the home category.
     */
    @Override
    protected final void onSourceDialogShown() {
        Analytics.trackEvent(this, "functions_home", "uppic", "sendpic", 1L);
    }

}
