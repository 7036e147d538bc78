package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.MyAccountActivity;

import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.Analytics;

final class AccountMenuAction implements MenuItemAction {

    final SideMenuFragment owner;

    AccountMenuAction(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void perform(View view) {
        // Logged-out users go to login with request code 8888, others to their account page. The
        // event is logged either way.
        if (!PaymentSdk.isLoggedIn(owner.getActivity())) {
            PaymentSdk.startLogin(owner.getActivity(), 8888);
        } else {
            Intent intent = new Intent(owner.getActivity(), MyAccountActivity.class);
            owner.startActivity(intent);
        }
        Analytics.trackEvent(owner.getActivity(), "navigationbar_1",
                "morebutton", "myaccount");
    }
}
