package com.talrivio.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.RelatedAppsFragment;

public class RelatedAppListActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        showFragment(RelatedAppsFragment.class, intent != null ? intent.getExtras() : null, RelatedAppsFragment.class.getName(), false, TransitionType.DISABLE);
    }
}
