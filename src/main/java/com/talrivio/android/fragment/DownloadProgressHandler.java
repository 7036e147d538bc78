/*
 * Refreshes the download controls of an AppDetailsFragment2 from the status row that
 * AppsStatusProvider keeps for the shown app. Each message with what 0 queries that row by the
 * owner.details id and sets the progress bar's maximum. It then picks a status text and one of the
 * owner's show...State methods from the status column. Other message codes and detached fragments
 * are ignored.
 */
package com.talrivio.android.fragment;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.utility.AppUtils;

final class DownloadProgressHandler
    extends Handler
{
    final AppDetailsFragment2 owner;

    DownloadProgressHandler(AppDetailsFragment2 appdetailsfragment)
    {
        super();
        owner = appdetailsfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Skipped once the fragment is detached, since getActivity and the fragment's views are
        // used throughout.
        if (owner.isAdded()) {
            // Only what 0 is handled; any other code returns with no change.
            switch (message.what) {
            default:
                return;

            case 0:
                // Both are needed: the query is keyed by the details id, and every branch below
                // drives progressBar.
                if (owner.details != null && owner.progressBar != null) {
                    int cur;
                    int total;
                    int status;
                    int apk_size;
                    int responseStatus;
                    // These defaults stand when no row matches; status 0 then falls to the default
                    // branch and shows the plain download state.
                    cur = 0;
                    total = 0;
                    status = 0;
                    apk_size = 0;
                    responseStatus = 0;
                    try {
                        // The projection order fixes the column indexes read below: 0 current
                        // bytes, 1 total bytes, 2 status, 3 update apk size, 4 background_update.
                        Cursor cur2 = owner.getActivity().getContentResolver().query(
                                AppsStatusProvider.getContentUri(owner.getActivity()),
                                new String[] { "current_bytes", "total_bytes", "status", "update_apk_size", "background_update" },
                                "package =?", new String[] { String.valueOf(owner.details.getId()) }, null);
                        if (cur2 != null) {
                            if (cur2.moveToFirst()) {
                                cur = cur2.getInt(0);
                                total = cur2.getInt(1);
                                status = cur2.getInt(2);
                                apk_size = cur2.getInt(3);
                                responseStatus = cur2.getInt(4);
                            }
                            // The cursor is closed whether or not a row was found.
                            cur2.close();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        return;
                    }
                    // The maximum is set before any branch, so setProgress(cur) in the 100 and 800
                    // cases is scaled against total bytes.
                    owner.progressBar.setMax(total);
                    owner.totalCurrentView.setVisibility(View.VISIBLE);
                    // Status 160 sets the checking text before the background_update test, so the
                    // text stays shown when that column is non-zero. When the column is zero, the
                    // 160 case below hides the text again.
                    if (status == 160) {
                        owner.totalCurrentView.setText(R.string.checking);
                    }
                    // A non-zero background_update stops here, so the action state and the bar's
                    // visibility stay as they were.
                    if (responseStatus != 0)
                        return;
                    // The branches differ in three ways: whether the bar shows, which text goes
                    // into totalCurrentView, and which owner state method runs. Cases 180, 220,
                    // 140 and 130 pass true to setErrorTextColor.
                    switch (status) {
                    default:
                        owner.showDownloadState();
                        break;

                    case 180:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setText(R.string.download_timeout);
                        owner.showRetryState();
                        owner.setErrorTextColor(owner.totalCurrentView, true);
                        break;

                    case 190:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setText(R.string.download_waiting);
                        owner.showPausableState();
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        break;

                    // A paused download keeps a determinate bar at the bytes already fetched and
                    // offers resume.
                    case 800:
                        owner.progressBar.setIndeterminate(false);
                        owner.progressBar.setProgress(cur);
                        owner.progressBar.setVisibility(View.VISIBLE);
                        owner.totalCurrentView.setText(R.string.download_paused);
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        owner.showResumeState();
                        break;

                    case 210:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setText(R.string.download_verifying);
                        owner.showVerifyingState();
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        break;

                    case 220:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setText(R.string.download_verifying_error);
                        owner.showRetryState();
                        owner.setErrorTextColor(owner.totalCurrentView, true);
                        break;

                    // Cases 200 through 600 all hide both the bar and the text and only switch the
                    // action state.
                    case 200:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setVisibility(View.GONE);
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        owner.showInstallState();
                        break;

                    case 300:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setVisibility(View.GONE);
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        owner.showInstallingState();
                        break;

                    case 400:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setVisibility(View.GONE);
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        owner.showUninstallingState();
                        break;

                    case 500:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setVisibility(View.GONE);
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        owner.showUpdateState();
                        break;

                    case 600:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setVisibility(View.GONE);
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        owner.showOpenState();
                        break;

                    // When both byte counts are known, the text comes from formatProgress(total,
                    // cur, apk_size). If either count is 0, for example before the first bytes
                    // arrive, the bar turns indeterminate and shows the prepare_to_download text.
                    case 100:
                        if (cur > 0 && total > 0) {
                            owner.totalCurrentView.setText(
                                    AppUtils.formatProgress(total, cur, apk_size));
                            owner.progressBar.setIndeterminate(false);
                            owner.progressBar.setProgress(cur);
                        } else {
                            owner.progressBar.setIndeterminate(true);
                            owner.progressBar.setProgress(cur);
                            owner.totalCurrentView.setText(R.string.prepare_to_download);
                        }
                        owner.progressBar.setVisibility(View.VISIBLE);
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        owner.showPausableState();
                        break;

                    // This case is reached only when background_update is 0, and it hides the
                    // checking text set above.
                    case 160:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setVisibility(View.GONE);
                        owner.setErrorTextColor(owner.totalCurrentView, false);
                        owner.showWaitingState();
                        break;

                    case 140:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setText(R.string.download_click_to_report);
                        owner.showDownloadingState();
                        owner.setErrorTextColor(owner.totalCurrentView, true);
                        break;

                    case 130:
                        owner.progressBar.setVisibility(View.GONE);
                        owner.totalCurrentView.setText(R.string.download_no_network);
                        owner.showResumeState();
                        owner.setErrorTextColor(owner.totalCurrentView, true);
                        break;
                    }
                    break;
                }
                break;
            }
        }
    }
}
