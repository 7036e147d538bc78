package me.beldavia.android.download;

import android.os.Environment;

public final class Helpers {
	public static boolean isExternalMediaMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
