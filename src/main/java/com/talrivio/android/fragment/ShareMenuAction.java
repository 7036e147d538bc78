package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

/**
 * Side-menu action that shares the app, then logs the shareapp event.
 */
final class ShareMenuAction implements MenuItemAction {

    final SideMenuFragment owner;

    ShareMenuAction(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void perform(View view) {
        this.owner.navigator.shareThisApp();
        Analytics.trackEvent(owner.getActivity(), "navigationbar_1",
                "morebutton", "shareapp");
    }
}
