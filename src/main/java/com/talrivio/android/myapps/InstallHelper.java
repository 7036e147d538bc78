/*
 * Helpers that hand an APK to the system installer, show toasts from any thread, run a command
 * through su and read the completion-notification preference. installPackage and runAsRoot are the
 * two install paths that MyAppsReceiver.installApk chooses between. showToast lets the background
 * download thread report results by posting to the main looper.
 */
package com.talrivio.android.myapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.OutputStreamWriter;

public final class InstallHelper {

	public static void installPackage(Context context, String path) {
		// Blank or whitespace-only paths are ignored without any message.
		if (path == null
				|| path.trim().length() == 0) {
			return;
		}

		Uri uri = Uri.parse(path);
		if (uri == null) {
			return;
		}

		// A bare filesystem path such as /sdcard/a.apk parses with no scheme, so it is rebuilt as
		// a file URI. A path that already has a scheme is passed through unchanged.
		if (uri.getScheme() == null) {
			File file = new File(path);
			uri = Uri.fromFile(file);
		}
		Intent intentInstall = new Intent(Intent.ACTION_VIEW);
		intentInstall.setDataAndType(uri, "application/vnd.android.package-archive");
		// The caller may hold a non-Activity context, such as the receiver's, which needs this
		// flag to start an activity.
		intentInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intentInstall);
		} catch (Exception ex) {
			int messageResId = ResourceStrings.getStringId(context, "installation_package_not_exist");
			showToast(context, messageResId);
		}
	}

	public static void showToast(Context context, int messageResId){
		// Toasts need a looper thread, so posting to the main looper lets callers on the download
		// worker thread show one.
		new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, messageResId));
	}

	// Runs the command in a root shell; true only if it exits with 0 and prints "Success".
	public static boolean runAsRoot(String command) {
		Process process = null;
		try {
			String[] strings = { "su" };
			process = new ProcessBuilder(strings).start();
			DataInputStream inputStream = new DataInputStream(process.getInputStream());
			BufferedWriter outputStream = new BufferedWriter(
					new OutputStreamWriter(process.getOutputStream()), 2048);
			// The command and a trailing exit line go to su's stdin, and the writer is closed so
			// the shell reaches end of input and terminates before waitFor returns.
			outputStream.write(command);
			outputStream.write("\n");
			outputStream.write("exit\n");
			outputStream.close();
			process.waitFor();
			// Only the first line of stdout is checked, so the command's output has to begin with
			// Success.
			String resultLine = inputStream.readLine();
			if (process.exitValue() != 0) {
				return false;
			}
			if (resultLine != null && resultLine.equalsIgnoreCase("Success")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				process.destroy();
			} catch (Exception e) {
			}
		}
	}

	public static boolean isCompleteNotifyEnabled(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns true when the user has never set the preference.
		return sp.getBoolean("show_download_complete_notify", true);
	}
}
