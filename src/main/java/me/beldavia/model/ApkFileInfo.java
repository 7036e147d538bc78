package me.beldavia.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;

import java.io.File;

/**
 * An apk file found on storage. status: 0 not installed, 1 this version installed, 2 an older
 * version installed, 3 a newer version installed.
 */
public class ApkFileInfo {

	public String name;
	public String packageName;
	public String version;
	public String sizeText;
	public String path;
	public String iconUrl;
	public long size;
	public int status;
	public int versionCode;

	public ApkFileInfo() {
	}

	public ApkFileInfo(Context context, File file) {
		path = file.getAbsolutePath();
		size = file.length();
		sizeText = Formatter.formatFileSize(context, size);
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path, 0);
		if (info == null) {
			return;
		}
		packageName = info.packageName;
		version = info.versionName;
		versionCode = info.versionCode;
		if (info.applicationInfo != null) {
			info.applicationInfo.sourceDir = path;
			info.applicationInfo.publicSourceDir = path;
			name = String.valueOf(info.applicationInfo.loadLabel(pm));
		}
		updateStatus(context);
	}

	public void updateStatus(Context context) {
		try {
			int installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			status = installed == versionCode ? 1 : installed < versionCode ? 2 : 3;
		} catch (PackageManager.NameNotFoundException e) {
			status = 0;
		}
	}
}
