package com.talrivio.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import me.beldavia.utility.Analytics;

/**
 * Rating dialog button that opens this app's store page and stops the rating dialog from being
 * offered again.
 */
final class RatingMarketClickListener implements android.content.DialogInterface.OnClickListener
{

    RatingMarketClickListener(MainActivity mainactivity)
    {
        super();
        activity = mainactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The flag is saved before the launch attempt, so it stays set even when no app can open
        // the link.
        SharedPreferences.Editor editor = activity.getSharedPreferences("BELDAVIA", 0).edit();
        editor.putBoolean("NEVER_SHOW_RATING_DIALOG", true);
        editor.commit();
        try
        {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
        }
        catch(Exception exception)
        {
            // Reached when no activity handles the market URI; a short toast is shown instead of
            // the store page.
            android.widget.Toast.makeText(activity, activity.getString(R.string.can_not_open_android_market), android.widget.Toast.LENGTH_SHORT).show();
        }
        // Tracked whether or not the store page opened.
        Analytics.trackEvent(activity, "lite_rating", "click_button", "click_1mobile_lite_rating", 1L);
    }

    final MainActivity activity;
}
