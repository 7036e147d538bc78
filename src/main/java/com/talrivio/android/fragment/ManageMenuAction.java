package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.MyAppsActivity;

import me.beldavia.utility.Analytics;

/**
 * Starts MyAppsActivity from the side menu, then logs the manage event under navigationbar_1.
 */
final class ManageMenuAction implements MenuItemAction {

    final SideMenuFragment owner;

    ManageMenuAction(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void perform(View view) {
        Intent intent = new Intent(owner.getActivity(), MyAppsActivity.class);
        owner.startActivity(intent);

        Analytics.trackEvent(owner.getActivity(), "navigationbar_1",
                "morebutton", "manage");
    }
}
