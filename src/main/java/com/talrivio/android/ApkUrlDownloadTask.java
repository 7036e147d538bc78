/*
 * Resolves a URI on a background thread into a DownloadResult, then acts on its type on the UI
 * thread: -1 hands fetched app details to AppDownloadHelper, 0 and 1 download a plain URL, and 2
 * opens InterceptAppActivity. Quick-download links on the market host become app details through
 * AppDetailsClient, and every other URI goes through UrlResolver. The uri field set in
 * doInBackground is read again in onPostExecute for analytics and the intercept intent, so the two
 * steps share it. The owning activity is finished after every result, null included.
 */
package com.talrivio.android;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.talrivio.android.activity.InterceptAppActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.beldavia.api.service.AppDetailsClient;
import me.beldavia.api.UrlResolver;
import me.beldavia.model.DownloadResult;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

final class ApkUrlDownloadTask extends AsyncTask {
    final ApkUrlDownloadActivity activity;

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs the latter only after
     * the former returns, so the value is set by then.
     */
    private Uri uri;

    ApkUrlDownloadTask(ApkUrlDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... args) {
        DownloadResult downloadResult = null;
        Uri[] params = (Uri[]) args;
        if (params == null || params.length == 0) {
            // No arguments at all means no result, which onPostExecute skips before finishing the
            // activity.
            return downloadResult;
        } else {
            uri = params[0];
            if (uri == null) {
                return downloadResult;
            }
            // Quick-download links are resolved to app details by the item id in the last path segment
            if (uri.getHost().contains("appmarket.example") &&
                    uri.getPath() != null &&
                    uri.getPath().contains("_quickdownload_")) {
                List<String> path = uri.getPathSegments();
                // An empty segment list leaves downloadResult null, so nothing is downloaded.
                if (path != null && path.size() != 0) {
                    String itemId = path.get(path.size() - 1);
                    // The marker may appear only in an earlier segment; if the last segment lacks
                    // it, the method gives up with null.
                    int markerIndex = itemId.indexOf("_quickdownload_");
                    if (markerIndex < 0) {
                        return downloadResult;
                    }
                    // Keeps the text before the marker, e.g. last segment "12345_quickdownload_x"
                    // gives item id "12345".
                    itemId = itemId.substring(0, markerIndex);
                    AppDetailsClient apiClient = AppDetailsClient.getInstance(activity);
                    // The client takes the id wrapped in a one-element array, and its reply is
                    // cast to AppDetails.
                    AppDetailsProto.AppDetails appDetails = (AppDetailsProto.AppDetails) apiClient.request(new String[]{itemId});
                    downloadResult = new DownloadResult();
                    // Type -1 marks a result built here from app details rather than one chosen by
                    // UrlResolver, and selects the first case in onPostExecute.
                    downloadResult.type = -1;
                    downloadResult.appDetails = appDetails;
                }
            } else{
                // UrlResolver decides the type and the original or replaced URL for all other
                // links.
                downloadResult = UrlResolver.resolve(activity, uri.toString());
            }
        }
        return downloadResult;
    }

    @Override
    protected final void onPostExecute(Object result) {
        DownloadResult downloadResult = (DownloadResult) result;
        if (downloadResult != null) {
            switch (downloadResult.type) {
                case -1:
                    final AppDetailsProto.AppDetails appDetails = downloadResult.appDetails;
                    // Without details or an id there is nothing to download, so the case ends
                    // silently.
                    if (appDetails != null && appDetails.getId() != null) {
                        // The price flag is 0 for free apps and 1 otherwise; the other literal
                        // arguments are passed unchanged.
                        int result_code = AppDownloadHelper.downloadApp(activity,
                                appDetails.getName(),
                                appDetails.getId(),
                                appDetails.getDownloadURL(),
                                appDetails.getIconURL(),
                                appDetails.getVersion(),
                                appDetails.getVersionCode(),
                                appDetails.getSignature(),
                                0,
                                AppDownloadHelper.isMobileNetworkAllowed(activity),
                                (AppUtils.isFree(appDetails)) ? 0 : 1,
                                false);
                        // Codes 200, 100 and 600 show nothing; any other code is followed by a
                        // toast, onDownloadStarted and DetailsDownloadRunnable.
                        if (result_code == 200 || result_code == 100 || result_code == 600) {

                        } else {
                            String showMessage = activity.
                                    getString(R.string.Start_download) +
                                    " " + appDetails.getName();
                            Toast.makeText(activity,
                                    showMessage,
                                    Toast.LENGTH_LONG).show();
                            AppUtils.onDownloadStarted(activity);
                            ExecutorService threadPool = Executors
                                    .newCachedThreadPool();
                            // DetailsDownloadRunnable runs on a newly created cached pool, off the
                            // UI thread, with this task and the fetched details.
                            threadPool.execute(new DetailsDownloadRunnable(this, appDetails));
                        }
                    }
                    break;
                case 1:
                    // Type 1 downloads the replaced URL, and the event below logs the original URI
                    // next to it.
                    showDownloadResult(downloadResult);
                    Analytics.trackEvent(activity,
                            "URLreplace",
                            uri.toString(), downloadResult.replacedUrl, 1l);
                    break;
                case 0:
                    showDownloadResult(downloadResult);
                    break;
                // Type 2 forwards the original URI string under the "URL" extra instead of
                // downloading.
                case 2:
                    Intent intent = new Intent(activity, InterceptAppActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", uri.toString());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    break;
            }
        }
        // Runs after every branch, including a null result, so the activity never outlives the
        // task.
        activity.finish();
    }

    private void showDownloadResult(DownloadResult result) {
        Uri downloadUri = Uri.parse(result.type == 0 ?
                result.originalUrl : result.replacedUrl);
        long downLoadId = AppDownloadHelper.downloadFromUrl(activity, downloadUri.toString(),
                downloadUri.getLastPathSegment(),
                AppDownloadHelper.isMobileNetworkAllowed(activity));
        // A positive id from downloadFromUrl counts as a started download; zero or negative shows
        // the failure toast.
        if (downLoadId > 0) {
            Toast.makeText(activity, "start download", Toast.LENGTH_SHORT).show();
            AppUtils.onDownloadStarted(activity);
        } else {
            Toast.makeText(activity, "download faild", Toast.LENGTH_SHORT).show();
        }
    }
}
