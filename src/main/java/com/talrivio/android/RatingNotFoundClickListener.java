package com.talrivio.android;

import android.content.DialogInterface;

import me.beldavia.utility.Analytics;

/**
 * Rating dialog button tracked as the not-find choice; it calls mainController.open with an empty
 * string.
 */
final class RatingNotFoundClickListener
    implements android.content.DialogInterface.OnClickListener
{

    RatingNotFoundClickListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.getMenuController().showCommentDialog("");
        Analytics.trackEvent(activity, "lite_rating", "click_button", "click_1mobile_lite_rating_not_find", 1L);
    }

    final MainActivity activity;
}
