package com.talrivio.android.fragment;

import android.os.Message;
import android.view.View;

import com.talrivio.android.R;

import me.beldavia.utility.Analytics;

final class CheckUpdateMenuAction implements MenuItemAction {

    final SideMenuFragment owner;

    CheckUpdateMenuAction(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void perform(View view) {

        // updateChecked blocks repeat taps until CheckUpdateHandler clears it.
        if (!owner.updateChecked) {
            owner.updateChecked = true;
            boolean isAnimate = true;
            View corner = view.findViewById(R.id.corner);
            // A visible corner means the result is shown at once. Otherwise the progress view
            // stays up for 2000 ms first.
            if (corner.getVisibility() == View.VISIBLE) {
                isAnimate = false;
            }
            long delayMillis = 2000;
            if (!isAnimate) {
                delayMillis = 0;
            } else {
                // view last longer time
                View progressView = view.findViewById(R.id.check_update_progress);
                progressView.setVisibility(View.VISIBLE);
            }
            Message msg = owner.handler.obtainMessage();
            msg.obj = view;
            owner.handler.sendMessageDelayed(msg, delayMillis);

            Analytics.trackEvent(owner.getActivity(), "navigationbar_1",
                    "morebutton", "checkupdates");
        }
    }
}
