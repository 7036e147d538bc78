package com.talrivio.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.AppDetailsFragment2;

public class AppDetailsActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bd = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            String apppkg = intent.getStringExtra("APPPKG");
            if (!TextUtils.isEmpty(apppkg)) {
                bd.putString("APPPKG", apppkg);
            }

            Uri uri = intent.getData();
            String scheme = uri != null ? uri.getScheme() : null;
            String host = uri != null ? uri.getHost() : null;
            if (uri != null && "beldavia".equalsIgnoreCase(scheme) && "details".equalsIgnoreCase(host)) {
                bd.putString("APPPKG", uri.getQueryParameter("id"));
            }
            showFragment(AppDetailsFragment2.class, bd, AppDetailsFragment2.class.getName(), false, TransitionType.DISABLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().findFragmentById(R.id.content_frame).onActivityResult(requestCode, resultCode, data);
    }
}
