package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.AboutFragment;

/**
 * Container activity hosting AboutFragment with no arguments and no transition animation.
 */
public class AboutActicity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showFragment(AboutFragment.class, null, AboutFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
