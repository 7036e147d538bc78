/*
 * Collects every non-ignored status 500 row from AppsStatusProvider off the main thread and starts
 * a download for each. doInBackground maps each row to an UpdateItem by fixed column indices of
 * AppDownloadHelper.PROJECTION. onPostExecute hands each item, together with this task, to an
 * UpdateDownloadRunnable on a new cached thread pool, then makes the batch button clickable again
 * and redraws the list. UpdateAllCallback makes that button unclickable just before it starts this
 * task.
 */
package com.talrivio.android.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;

final class DownloadAllTask extends AsyncTask {
    final UpdateFragment owner;
    /**
     * The confirm dialog's answer passed in by UpdateAllCallback; it lives on the task instance
     * that each UpdateDownloadRunnable receives.
     */
    final boolean mobileAllowed;

    DownloadAllTask(UpdateFragment fragment, boolean flag) {
        owner = fragment;
        mobileAllowed = flag;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // Stays null when the adapter is already gone, so onPostExecute starts no downloads.
        List list = null;
        if (owner.adapter != null) {
            ArrayList arraylist = new ArrayList();
            ContentResolver contentresolver = owner.getActivity().getContentResolver();
            Uri uri = AppsStatusProvider.getContentUri(owner.getActivity());
            String as[] = AppDownloadHelper.PROJECTION;
            // Uses the same filter and order as refreshBatchButton, so the queued items are the
            // rows whose sizes the button showed.
            Cursor cursor = contentresolver.query(uri, as,
                    "status='500' AND (update_ignored_versioncode = '0' OR update_ignored_versioncode IS NULL )",
                    null, "apptype DESC, percent_update DESC");
            if (cursor != null) {
                cursor.moveToFirst();
                // An empty cursor is already after last once moveToFirst runs, so the list stays
                // empty instead of reading a missing row.
                do {
                    if (cursor.isAfterLast())
                        break;
                    UpdateItem updateitem = new UpdateItem();
                    updateitem.appType = cursor.getInt(5);
                    updateitem.packageName = cursor.getString(6);
                    updateitem.name = cursor.getString(1);
                    updateitem.downloadUrl = cursor.getString(12);
                    updateitem.iconUrl = cursor.getString(8);
                    updateitem.version = cursor.getString(16);
                    updateitem.versionCode = cursor.getInt(15);
                    updateitem.signature = cursor.getString(13);
                    updateitem.status = cursor.getInt(7);
                    // Column 26 is the same value UpdateListUpdateAllClickListener checks for 1
                    // before calling handlePackageDownloads.
                    updateitem.flag = cursor.getInt(26);
                    arraylist.add(updateitem);
                    cursor.moveToNext();
                } while (true);
                cursor.close();
            }
            list = arraylist;
        }
        return list;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        if (list != null && list.size() > 0) {
            // Downloads run in parallel, with the pool adding threads as needed, and one analytics
            // event is sent per item.
            ExecutorService executorservice = Executors.newCachedThreadPool();
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                UpdateItem updateitem = (UpdateItem) iterator.next();
                executorservice.execute(new UpdateDownloadRunnable(this, updateitem));
                Analytics.trackEvent(owner.getActivity(), "my_apps_update", "app downloads", updateitem.name, 1L);
            }

        }
        if (owner.isAdded()) {
            owner.batchButton.setClickable(true);
            owner.adapter.notifyDataSetChanged();
            owner.refreshBatchButton();
        }
    }
}
