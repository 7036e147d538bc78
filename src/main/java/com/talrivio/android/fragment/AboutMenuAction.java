package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.AboutActicity;

import me.beldavia.utility.Analytics;

/**
 * Opens the about activity from the side menu and logs the about event under navigationbar_1.
 */
final class AboutMenuAction implements MenuItemAction {

    final SideMenuFragment owner;

    AboutMenuAction(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void perform(View view) {
        Intent intent = new Intent(owner.getActivity(), AboutActicity.class);
        owner.startActivity(intent);

        Analytics.trackEvent(owner.getActivity(), "navigationbar_1",
                "morebutton", "about");
    }
}
