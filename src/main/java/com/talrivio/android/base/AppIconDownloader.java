package com.talrivio.android.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The image loader's downloader: pkg://&lt;package&gt; gives the installed package's icon and
 * apk://&lt;path&gt; the icon inside that APK file, a query such as ?density=480 aside; other
 * schemes load as Universal Image Loader loads them.
 */
public class AppIconDownloader extends BaseImageDownloader {

	public AppIconDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
		boolean pkg = imageUri.startsWith("pkg://");
		if (!pkg && !imageUri.startsWith("apk://")) {
			return super.getStreamFromOtherSource(imageUri, extra);
		}
		String name = pkg ? imageUri.substring(6).replaceFirst("\\?.*", "") : imageUri.substring(6);
		PackageManager pm = context.getPackageManager();
		Drawable icon;
		try {
			if (pkg) {
				icon = pm.getApplicationIcon(name);
			} else {
				PackageInfo info = pm.getPackageArchiveInfo(name, 0);
				if (info == null || info.applicationInfo == null) {
					throw new FileNotFoundException(imageUri);
				}
				info.applicationInfo.sourceDir = name;
				info.applicationInfo.publicSourceDir = name;
				icon = info.applicationInfo.loadIcon(pm);
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new FileNotFoundException(imageUri);
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1), Math.max(icon.getIntrinsicHeight(), 1),
				Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		icon.draw(new Canvas(bitmap));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return new ByteArrayInputStream(out.toByteArray());
	}
}
