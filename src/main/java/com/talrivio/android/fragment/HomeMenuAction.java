package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

/**
 * Opens HomeFragment through the side-menu owner and logs the homepage event.
 */
final class HomeMenuAction implements MenuItemAction {

    final SideMenuFragment owner;

    HomeMenuAction(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void perform(View view) {
        this.owner.openActivity(HomeFragment.class);
        Analytics.trackEvent(owner.getActivity(), "navigationbar_1",
                "morebutton", "homepage");
    }
}
