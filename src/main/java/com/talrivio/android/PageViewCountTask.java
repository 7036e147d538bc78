/*
 * Counts main-page views in the "BELDAVIA" preferences off the UI thread and, on the UI thread,
 * shows the self-rating dialog when the count is a multiple of six.
 */
package com.talrivio.android;

import android.content.SharedPreferences;
import android.os.AsyncTask;

final class PageViewCountTask extends AsyncTask {
    final MainActivity activity;

    PageViewCountTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        boolean showRatingDialog = false;
        SharedPreferences prefs = activity.getSharedPreferences("BELDAVIA", 0);

        int page_view_count = prefs.getInt("MAIN_PAGE_VIEW_COUNT", 0);
        boolean never_show_content_rating = prefs.getBoolean("NEVER_SHOW_RATING_DIALOG", false);

        // The incremented count is saved only while NEVER_SHOW_RATING_DIALOG is false, yet the
        // modulo check below uses it either way.
        page_view_count += 1;
        if (never_show_content_rating) {
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("MAIN_PAGE_VIEW_COUNT", page_view_count);
            editor.commit();
        }
        // Counts 6, 12, 18 and so on return true; all others return false.
        if (page_view_count % 6 == 0) {
            showRatingDialog = true;
        }
        return showRatingDialog;
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean showRatingDialog = (Boolean) result;
        if (showRatingDialog) {
            MainActivity.showSelfRatingDialog(activity);
        }
    }
}
