/*
 * Uploads the installed-app records for one user to the cloud sync service in the background while
 * a progress dialog is shown, then updates the sync fragment's time and count views. onPreExecute
 * opens the dialog, and doInBackground builds a JSON array of name, status and change time for
 * each record and uploads it. onPostExecute acts on the returned code on the main thread. The
 * dialog is closed after a result or on cancellation.
 */
package com.talrivio.android.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talrivio.android.R;

import java.util.List;

import me.beldavia.bean.InstalledAppRecord;
import me.beldavia.net.api.SyncCloudApi;
import me.beldavia.utility.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SyncToCloudTask extends AsyncTask {
    final MyAppsSyncFragment fragment;
    private ProgressDialog progressDialog;
    private String userId;
    private Context context;
    /**
     * Records to upload; their count is also what the views show after success.
     */
    private List<InstalledAppRecord> apps;

    @Override
    protected final Object doInBackground(Object[] objects) {
        return syncApps();
    }

    @Override
    protected final void onPostExecute(Object o) {
        final Integer errorCode = (Integer) o;
        super.onPostExecute(errorCode);
        // Views change only while the fragment is attached, but the dialog is closed either way.
        if (fragment.isAdded()) {
            switch (errorCode) {
                // syncApps returns 0 when the upload call throws.
                case 0:
                    Toast.makeText(context, fragment.getResources().getString(R.string.network_conn_error), Toast.LENGTH_SHORT).show();
                    break;
                // syncApps returns 100 for a null or empty list, so that case also stores a sync
                // time. Any other code only closes the dialog.
                case 100:
                case 200:
                    long currentTime = System.currentTimeMillis();
                    // The time is stored before it is shown, so SyncUiHandler reads the same value
                    // the next time it runs.
                    AppUtils.setLastSyncTime(context, currentTime);
                    fragment.timeText.setText(MyAppsSyncFragment.formatTime(currentTime));
                    fragment.timeText.setVisibility(View.VISIBLE);
                    fragment.countText.setText(fragment.getString(R.string.sync_count, apps.size()));

                    fragment.totalCountText.setText(fragment.getString(R.string.sync_total_count, apps.size()));
                    fragment.refreshApps();
                    Toast.makeText(context, fragment.getResources().getString(R.string.sync_toast_sync_successful), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        progressDialog.cancel();

    }

    public SyncToCloudTask(MyAppsSyncFragment myAppsSyncFragment, Context context, String userId, List apps) {
        super();
        this.fragment = myAppsSyncFragment;
        this.context = context;
        this.userId = userId;
        this.apps = apps;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // A dialog needs an activity context, so the context passed in must be one.
        progressDialog = ProgressDialog.show(context, "", fragment.getString(R.string.sync_toast_synchronizing));
    }


    private Integer syncApps() {
        if (null != apps && !apps.isEmpty()) {

            final JSONArray jsonArray = new JSONArray();
            try {
                for (InstalledAppRecord bean : apps) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("interName", bean.getInterName());
                    jsonObject.put("status", bean.getStatus());
                    jsonObject.put("lastChangeTime", bean.getLastChangeTime());
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                Log.e("1MobileMarket", "SyncToCloudTask SyncAppBean list parse to json array error", e);
            }

            try {
                return SyncCloudApi.uploadSyncedApps(context, userId, jsonArray);
            } catch (Exception e) {
                Log.e("1MobileMarket", "SyncToCloudTask get user info, network connection error.", e);
                return 0;
            }
        } else {
            return 100;
        }
    }

    @Override
    protected final void onCancelled() {
        // onPostExecute does not run after cancellation, so the dialog is closed here too.
        super.onCancelled();
        progressDialog.cancel();
    }
}
