package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.OneKeyInstallFragment;

import me.beldavia.utility.Analytics;

/**
 * Install screen that slides out downward on finish and records closing by Back.
 */
public class OneKeyInstallActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            showFragment(OneKeyInstallFragment.class, intent.getExtras(), OneKeyInstallFragment.class.getName(), false, TransitionType.DISABLE);
        }
    }

    @Override
    public void finish() {
        // The exit animation is set right after finish() so it replaces the default one.
        super.finish();
        overridePendingTransition(0, R.anim.fly_out_from_bottom);
    }

    /**
     * Nothing happens here when the task finishes.
     */
    public final void onTaskFinished() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the default back handling, with a value of 0.
        Analytics.trackEvent(this, "must_have_up", "close", "mobile_back", 0L);
    }
}
