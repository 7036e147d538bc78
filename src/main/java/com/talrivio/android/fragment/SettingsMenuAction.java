package com.talrivio.android.fragment;

import android.content.Intent;
import android.view.View;

import com.talrivio.android.activity.SettingsActivity;

import me.beldavia.utility.Analytics;

/**
 * Starts SettingsActivity from the side menu, then logs the setting event under navigationbar_1.
 */
final class SettingsMenuAction implements MenuItemAction {

    final SideMenuFragment owner;

    SettingsMenuAction(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void perform(View view) {
        Intent intent = new Intent(owner.getActivity(), SettingsActivity.class);
        owner.startActivity(intent);

        Analytics.trackEvent(owner.getActivity(), "navigationbar_1",
                "morebutton", "setting");
    }
}
