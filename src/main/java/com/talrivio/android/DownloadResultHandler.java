/*
 * Acts on a ScanResult delivered by message, where the message code picks between a network error,
 * opening app details, a not-found screen, a push link or a direct download. Most branches end by
 * finishing the activity, and some set result code 12 first. When the needed details are missing,
 * a retry dialog is shown instead, and its OK button finishes the activity later.
 */
package com.talrivio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrivio.android.push.PushLinkHandler;

import me.beldavia.bean.ScanResult;
import me.beldavia.customview.ThemedAlertDialogBuilder;
import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public final class DownloadResultHandler extends Handler {

    /**
     * The activity acted on; it is package-visible so the report task and dialog listener can
     * reach it.
     */
    Activity activity;

    public DownloadResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ScanResult result = (ScanResult)msg.obj;
        switch (msg.what) {
            case -1:
                Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_LONG).show();
                activity.setResult(12);
                activity.finish();
                break;
            case 1:
                AppDetailsProto.AppDetails details = result.details;
                if (details != null && details.getId() != null) {
                    AppUtils.openAppDetails(this.activity, details.getId());
                } else {
                    showRetryDialog();
                    break;
                }
                activity.finish();
                break;
            case 2:
                try {
                    Intent intent = new Intent(activity, NotFoundActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
                break;
            case 3:
                // This case neither sets a result nor finishes the activity.
                PushLinkHandler.open(activity, result.pushMessage, true, false);
                break;
            case 4:
                AppDetailsProto.AppDetails details_download = result.details;
                if (details_download != null && details_download.getDownloadURL() != null) {
                    // The start toast appears only for a ready status, but the report, result code
                    // and finish happen regardless. The download type is 0 for a free app, 1 for a paid one.
                    if (AppDownloadHelper.isReadyStatus(AppDownloadHelper.downloadApp(activity, details_download.getName(), details_download.getId(),
                            details_download.getDownloadURL(), details_download.getIconURL(), details_download.getVersion(),
                            details_download.getVersionCode(), details_download.getSignature(), 0,
                            AppDownloadHelper.isMobileNetworkAllowed(activity), AppUtils.isFree(details_download) ? 0 : 1, false))) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.Start_download) + " " + details_download.getName(), Toast.LENGTH_LONG).show();
                    }
                    // The report runs on a background task with the app id as its only argument.
                    new AppReportTask(this).execute(details_download.getId());
                    activity.setResult(12);
                    activity.finish();
                    break;
                } else {
                    showRetryDialog();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Builds a themed warning dialog asking the user to scan again; its single OK button finishes
     * the activity through ResultDialogClickListener.
     */
    private void showRetryDialog() {
        AlertDialog.Builder builder = new ThemedAlertDialogBuilder(this.activity)
                .setIcon(R.drawable.license_dialog_title)
                .setPositiveButton(R.string.ok, new ResultDialogClickListener(this));
        builder.setTitle(R.string.scan_waining);
        builder.setMessage(R.string.scan_again);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns false for null or for text containing a space or newline. Otherwise it returns true
     * only if the first dot is not within the last two characters and a dot or a colon is present.
     * When there is a colon and no dot before it, everything before the colon must be ASCII
     * letters. When a dot comes first, the two characters after the colon must be digits.
     */
    public static boolean isValidHost(String hostname) {
        if (hostname == null || hostname.indexOf(' ') >= 0 || hostname.indexOf('\n') >= 0) {
            return false;
        }
        int dotIndex = hostname.indexOf('.');
        // With no dot, dotIndex is -1, so any string of length 0 or 1 fails here; "abc.d" also
        // fails, since its dot at 3 is at least 5 - 2.
        if (dotIndex >= hostname.length() - 2) {
            return false;
        }
        int colonIndex = hostname.indexOf(':');
        int i;
        if (dotIndex >= 0 || colonIndex >= 0) {
            if (colonIndex >= 0) {
                if (dotIndex < 0 || dotIndex > colonIndex) {
                    for (i = 0; i < colonIndex; i++) {
                        char c = hostname.charAt(i);
                        if (!(('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z'))) {
                            return false;
                        }
                    }
                } else {
                    if (colonIndex >= hostname.length() - 2) {
                        return false;
                    }
                    // Example: "a.com:80" has its colon at 5 and length 8, so 5 < 6 and the digits
                    // 8 and 0 pass; "a.com:8" fails above because 5 >= 5.
                    for (i = colonIndex + 1; i < colonIndex + 3; i++) {
                        char s = hostname.charAt(i);
                        if (!('0' <= s && s <= '9')) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
