package me.beldavia.lib.bsdiff;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import io.sigpipe.jbsdiff.Patch;

public final class BsdiffPatcher {
	/** Applies the patch to the installed APK of pkg; returns the new APK's path, or null. */
	public static String applyPatch(Context context, String pkg, String patchPath) {
		try {
			String oldApk = context.getPackageManager().getApplicationInfo(pkg, 0).sourceDir;
			File newApk = new File(new File(patchPath).getParentFile(), pkg + ".apk");
			OutputStream out = new FileOutputStream(newApk);
			try {
				Patch.patch(readAll(oldApk), readAll(patchPath), out);
			} finally {
				out.close();
			}
			return newApk.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] readAll(String path) throws Exception {
		RandomAccessFile file = new RandomAccessFile(path, "r");
		try {
			byte[] data = new byte[(int) file.length()];
			file.readFully(data);
			return data;
		} finally {
			file.close();
		}
	}
}
