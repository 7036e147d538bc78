/*
 * Turns a URI into a BarcodeDecodeTask run. The URI comes from the "DATA" extra when "INTERNAL" is
 * true, or from the intent's data otherwise. Before that, the recent task list is read to log the
 * referring package to analytics. DownloadResultHandler checks the URI's host first. A valid URI
 * schedules a one-minute timeout message on BarcodeNetworkErrorHandler and starts the task. An
 * invalid URI shows a warning dialog whose OK button goes to BarcodeFinishListener. onDestroy
 * removes the pending timeout and cancels the task.
 */
package com.talrivio.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import java.util.List;

import me.beldavia.customview.ThemedAlertDialogBuilder;
import me.beldavia.utility.Analytics;

public class BarcodeRequestActivity extends Activity {
	private AlertDialog.Builder dialogBuilder;
	DownloadResultHandler helper;
	BarcodeNetworkErrorHandler timeoutHandler;
	BarcodeDecodeTask scanTask;
	private boolean internalRequest = true;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.barcode_loading);
		helper = new DownloadResultHandler(this);

		Intent intent = this.getIntent();
		if (intent != null) {
			String referPackageName = null;
			try {
				ActivityManager m = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
				// At most two recent tasks are returned, and the last one is taken as the
				// referrer. With two entries that is the task before the newest; with one it is
				// that task. Any exception, such as a base intent without a component, is printed
				// and leaves the package null.
				List<ActivityManager.RecentTaskInfo> recentTasks = m.getRecentTasks(2, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
				if (recentTasks != null && recentTasks.size() > 0) {
					ActivityManager.RecentTaskInfo refer = recentTasks.get(recentTasks.size()-1);
					Intent referIntent = refer.baseIntent;
					if (referIntent != null) {
						referPackageName = referIntent.getComponent().getPackageName();
						if (referPackageName != null && referPackageName.length() > 0) {
							Analytics.trackEvent(this, "log_external_uri", "log", referPackageName, 1L);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The flag defaults to false. An internal request with no "DATA" extra reaches
			// startScan with null and shows the dialog. An external intent with no data starts
			// nothing and stays on the loading layout.
			internalRequest = intent.getBooleanExtra("INTERNAL", false);
			if (internalRequest) {
				startScan(intent.getStringExtra("DATA"), true, referPackageName);
			} else {
				Uri data = intent.getData();
				if (data != null) {
					startScan(data.toString(), false, referPackageName);
				}
			}
		} else {
			finish();
		}
	}

	private void startScan(String uri, boolean fromInternal, String referPackageName) {
		if (uri != null && DownloadResultHandler.isValidHost(uri)) {
			timeoutHandler = new BarcodeNetworkErrorHandler(this);
			// give up after one minute without a result
			timeoutHandler.sendEmptyMessageDelayed(1, 60000L);
			scanTask = new BarcodeDecodeTask(this);
			// All task arguments are strings: the flag becomes "true" or "false", and the referrer
			// may be null.
			scanTask.execute(new String[] {uri, String.valueOf(fromInternal), referPackageName});
		} else {
			showDialog(R.string.scan_again);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The builder is built once and reused. Title and message are set again on each call, so
		// the dialog id must be a string resource, as R.string.scan_again is.
		if (dialogBuilder == null) {
			dialogBuilder = new ThemedAlertDialogBuilder(this)
			.setIcon(R.drawable.license_dialog_title)
			.setPositiveButton(R.string.ok, new BarcodeFinishListener(this));
		}
		dialogBuilder.setTitle(R.string.scan_waining);
		dialogBuilder.setMessage(id);
		return dialogBuilder.create();
	}

	@Override
	protected void onDestroy() {
		// Message 1 is removed so the timeout cannot fire after the activity is gone. Passing true
		// to cancel lets the task's worker thread be interrupted.
		if (timeoutHandler != null) {
			timeoutHandler.removeMessages(1);
		}
		if (scanTask != null) {
			scanTask.cancel(true);
		}
		super.onDestroy();
	}
}
