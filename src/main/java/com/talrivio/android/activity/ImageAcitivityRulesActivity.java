package com.talrivio.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;

import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.base.BaseActivityImageActivity;
import com.talrivio.android.fragment.RulesFragment;

/**
 * Image activity screen hosting RulesFragment, with the actionbar_bg bitmap set as a background.
 */
public class ImageAcitivityRulesActivity extends BaseActivityImageActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BitmapDrawable background = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.actionbar_bg));
        getSupportActionBar().setBackgroundDrawable(background);

        Intent intent = getIntent();
        if (intent != null) {
            showFragment(RulesFragment.class, intent.getExtras(), RulesFragment.class.getName(), false, TransitionType.DISABLE);
        }
    }

    /**
     * Nothing is tracked when the source dialog opens on this screen.
     */
    @Override
    protected final void onSourceDialogShown() {
    }

    /**
     * Returns true without calling super or inflating a menu resource, so no items are added here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
