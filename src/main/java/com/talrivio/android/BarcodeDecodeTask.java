/*
 * Resolves a scanned link into a ScanResult off the main thread, then hands it to the scanning
 * activity as a message. A link with the app's own download scheme and host becomes app details
 * looked up by id. Any other link goes through the stats reporter, with a not-found result as the
 * fallback, and not-found outcomes are tracked.
 */
package com.talrivio.android;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;

import me.beldavia.api.service.AppDetailsClient;
import me.beldavia.api.AppStatsReporter;
import me.beldavia.bean.ScanResult;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.Analytics;

final class BarcodeDecodeTask extends AsyncTask {
    final BarcodeRequestActivity activity;

    BarcodeDecodeTask(BarcodeRequestActivity parent) {
        activity = parent;
    }

    @Override
    protected final Object doInBackground(Object[] parameters) {
        boolean validated = false;
        String[] params = (String[]) parameters;
        String url = params[0];
        if (params.length >= 2 && params[1] != null) {
            validated = Boolean.valueOf(params[1]);
        }
        ScanResult result = null;
        Uri pageUri = Uri.parse(url);
        // A link whose scheme and host match these literals takes this branch; a missing or empty
        // id leaves the result null, so onPostExecute shows the scan-again dialog.
        if ("beldavia".equals(pageUri.getScheme()) && "download".equals(pageUri.getHost())) {
            String id = pageUri.getQueryParameter("id");
            if (id != null && id.length() > 0) {
                AppDetailsProto.AppDetails details = (AppDetailsProto.AppDetails) AppDetailsClient.getInstance(activity)
                        .request(new String[] { id });
                result = new ScanResult();
                result.type = 4;
                result.details = details;
            }
        } else {
            result = AppStatsReporter.resolveLink(activity.getApplicationContext(), url);
            if (result == null) {
                result = new ScanResult();
                result.type = 2;
            }
            result.url = url;
        }
        if (result != null && result.type == 2) {
            // The third argument is read as the event label, so callers that can reach a not-found
            // result must pass at least three strings.
            Analytics.trackEvent(activity, "not_found", pageUri.toString(), params[2], 1L);
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object object) {
        ScanResult result = (ScanResult) object;
        // Any pending message 1 on the timeout handler is removed before the result is delivered;
        // a finishing activity gets nothing.
        activity.timeoutHandler.removeMessages(1);
        if (!activity.isFinishing()) {
            if (result != null) {
                Message msg = new Message();
                msg.what = result.type;
                msg.obj = result;
                activity.helper.sendMessage(msg);
            } else {
                activity.showDialog(R.string.scan_again);
            }
        }
    }
}
