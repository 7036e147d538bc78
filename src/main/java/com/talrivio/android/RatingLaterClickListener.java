package com.talrivio.android;

import android.content.DialogInterface;

import me.beldavia.utility.Analytics;

/**
 * Rating dialog later button; it only records the click and leaves NEVER_SHOW_RATING_DIALOG
 * untouched.
 */
final class RatingLaterClickListener
    implements android.content.DialogInterface.OnClickListener
{

    RatingLaterClickListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Analytics.trackEvent(activity, "lite_rating", "click_button", "click_1mobile_lite_rating_later", 1L);
    }

    final MainActivity activity;
}
