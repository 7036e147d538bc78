package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talrivio.android.R;

final class CheckUpdateHandler extends Handler {

    final SideMenuFragment owner;

    CheckUpdateHandler(SideMenuFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Ignores messages once the fragment is detached. Otherwise it clears updateChecked, hides
        // the progress view and refreshes the menu text.
        if (!owner.isAdded()) {
            return;
        }

        View view = (View) msg.obj;
        if (view != null) {
            owner.updateChecked = false;
            View progressView = view.findViewById(R.id.check_update_progress);
            progressView.setVisibility(View.GONE);
            SideMenuFragment.openUpdatePage(owner, view.findViewById(R.id.corner));
        }
    }
}
