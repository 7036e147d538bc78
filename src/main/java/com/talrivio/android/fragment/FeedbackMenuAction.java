package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.utility.Analytics;

final class FeedbackMenuAction implements MenuItemAction {

    final SideMenuFragment owner;

    FeedbackMenuAction(SideMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void perform(View view) {
        // Shows the feedback screen through the navigator and logs the feedback event.
        owner.navigator.showCommentDialog(null);
        Analytics.trackEvent(owner.getActivity(), "navigationbar_1",
                "morebutton", "feedback");
    }
}
