/*
 * Loads a native library when the class is first used and exposes its init entry point. It also
 * has a helper that writes two usage numbers to a hidden file on external storage. Callers should
 * check loaded before calling init, because calling the native method after a failed load throws
 * UnsatisfiedLinkError. writeStats reads the install time and the main page open count from the
 * BELDAVIA preferences and overwrites the file with them as query-string pairs.
 */
package me.beldavia.uninstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

public class UninstallSelfMonitor {
	public static boolean loaded = false;
	static {
		try {
			System.loadLibrary("uninstalled_moniter");
			loaded = true;
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			loaded = false;
		}
	}
	public static native void init(String path, String dataPath, String pkgName, int myprocessType, String buildNumber);
	
	public static String getLogFilePath() {
		String filePath = "";
		File sdDir = Environment.getExternalStorageDirectory();
		if (sdDir != null && sdDir.exists()) {
			StringBuffer sb = new StringBuffer(sdDir.getAbsolutePath());
			filePath = sb.append(File.separator).append(".omlog").toString();
		}
		return filePath;
	}

	public static void writeStats(Context context) {
		try {
			SharedPreferences preferences = context.getSharedPreferences(
					"BELDAVIA", Context.MODE_PRIVATE);
			long timestamp = System.currentTimeMillis();
			long installed_time = preferences.getLong("INSTALL_TIME",
					System.currentTimeMillis());
			// Seconds since install; for example 90000 ms elapsed gives delay=90. When no install
			// time is stored, it defaults to now, which gives 0.
			long stamp = (timestamp - installed_time) / 1000;

			long times = preferences.getLong("main_page_open_times", 0);

			StringBuffer data = new StringBuffer();
			data.append("&delay=").append(stamp).append("&ltimes=")
					.append(times);

			File file = new File(getLogFilePath());
			FileWriter writer = new FileWriter(file, false);

			try {
				writer.write(data.toString());
			} finally {
				writer.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
