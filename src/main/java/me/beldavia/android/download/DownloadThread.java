package me.beldavia.android.download;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.beldavia.utility.AppUtils;

/**
 * Fetches one row's URI into app storage, resuming a partial file (the MIME type the request names
 * is sent as Accept; when it named none, it is the response's), writes the progress into the row and the host's status row,
 * stops when the row's control turns to 1 (paused) or the row is deleted, and tells the row's
 * notification class the outcome (DOWNLOAD_COMPLETED with MIME, FILE, ID or DOWNLOAD_ERROR with
 * STATUS; the data is the host's status row). Its notification (AppUtils.refreshDownloadNotification)
 * follows the row's progress and outcome.
 */
class DownloadThread implements Runnable {
	private final Context context;
	private final long id;
	private final Uri row;
	/** The host app's status row for this download (by download id), named by its string provider_auth_AppsStatusProvider. */
	private final Uri hostRow;
	private String mimeType;

	DownloadThread(Context context, long id) {
		this.context = context;
		this.id = id;
		this.row = ContentUris.withAppendedId(DownloadProvider.getContentUri(context), id);
		int auth = context.getResources().getIdentifier("provider_auth_AppsStatusProvider", "string",
				context.getPackageName());
		this.hostRow = auth == 0 ? row : Uri.parse("content://" + context.getString(auth) + "/download/" + id);
	}

	@Override
	public void run() {
		try {
			download();
		} finally {
			DownloadManager.finished(context, id);
		}
	}

	private void download() {
		ContentResolver resolver = context.getContentResolver();
		Cursor c = resolver.query(row, new String[] {"uri", "_data", "headers", "mimetype",
				"notificationpackage", "notificationclass"}, null, null, null);
		if (c == null) {
			return;
		}
		if (!c.moveToFirst()) {
			c.close();
			return;
		}
		String url = c.getString(0);
		String path = c.getString(1);
		String headers = c.getString(2);
		mimeType = c.getString(3);
		String notifyPackage = c.getString(4);
		String notifyClass = c.getString(5);
		c.close();

		if (path == null) {
			File dir = Helpers.isExternalMediaMounted() ? context.getExternalFilesDir("download")
					: new File(context.getFilesDir(), "download");
			dir.mkdirs();
			String name = Uri.parse(url).getLastPathSegment();
			path = new File(dir, id + "_" + (name == null ? "download" : name.replaceAll("[^\\w.-]", "_"))).getPath();
			new File(path).delete();
		}
		File file = new File(path);
		ContentValues values = new ContentValues();
		values.put("_data", path);
		values.put("status", DownloadStatus.RUNNING);
		resolver.update(row, values, null, null);
		AppUtils.refreshDownloadNotification(context);

		int status;
		try {
			status = transfer(resolver, url, headers, file);
		} catch (IOException e) {
			status = DownloadStatus.HTTP_DATA_ERROR;
		}
		if (status == 0) {
			file.delete();
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) id);
		}
		if (status == DownloadStatus.PAUSED || status == 0) {
			AppUtils.refreshDownloadNotification(context);
			return;
		}
		values = new ContentValues();
		values.put("status", status);
		resolver.update(row, values, null, null);
		AppUtils.refreshDownloadNotification(context);
		if (notifyPackage == null || notifyClass == null) {
			return;
		}
		Intent intent = new Intent(status == DownloadStatus.SUCCESS
				? "android.intent.action.DOWNLOAD_COMPLETED" : "android.intent.action.DOWNLOAD_ERROR", hostRow);
		intent.setClassName(notifyPackage, notifyClass);
		intent.putExtra("ID", id);
		intent.putExtra("STATUS", status);
		intent.putExtra("MIME", mimeType);
		intent.putExtra("FILE", path);
		context.sendBroadcast(intent);
	}

	/** Returns the final status, PAUSED when stopped by control, or 0 when the row is gone. */
	private int transfer(ContentResolver resolver, String url, String headers, File file) throws IOException {
		long offset = file.length();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (headers != null) {
				for (String line : headers.split("\n")) {
					int colon = line.indexOf(": ");
					if (colon > 0) {
						conn.addRequestProperty(line.substring(0, colon), line.substring(colon + 2));
					}
				}
			}
			if (mimeType != null && mimeType.length() > 0) {
				conn.setRequestProperty("Accept", mimeType);
			}
			if (offset > 0) {
				conn.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				return code;
			}
			if (code == HttpURLConnection.HTTP_OK) {
				offset = 0;
			}
			if (mimeType == null || mimeType.length() == 0) {
				String type = conn.getContentType();
				mimeType = type == null ? "" : type.split(";")[0].trim();
				ContentValues mime = new ContentValues();
				mime.put("mimetype", mimeType);
				resolver.update(row, mime, null, null);
			}
			long length = conn.getContentLength();
			long total = length < 0 ? -1 : offset + length;
			ContentValues values = new ContentValues();
			values.put("total_bytes", total);
			values.put("current_bytes", offset);
			resolver.update(row, values, null, null);
			if (hostRow != row) {
				resolver.update(hostRow, values, null, null);
			}

			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file, offset > 0);
			try {
				byte[] buffer = new byte[8192];
				long current = offset;
				long lastUpdate = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (now - lastUpdate > 500) {
						lastUpdate = now;
						int control = progress(resolver, current);
						if (control != 0) {
							return control == 1 ? DownloadStatus.PAUSED : 0;
						}
					}
				}
				if (total >= 0 && current != total) {
					return DownloadStatus.HTTP_DATA_ERROR;
				}
				progress(resolver, current);
				return DownloadStatus.SUCCESS;
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** Stores the byte count; returns 1 if the row was paused, -1 if it is gone, else 0. */
	private int progress(ContentResolver resolver, long current) {
		ContentValues values = new ContentValues();
		values.put("current_bytes", current);
		if (resolver.update(row, values, null, null) == 0) {
			return -1;
		}
		if (hostRow != row) {
			resolver.update(hostRow, values, null, null);
		}
		AppUtils.refreshDownloadNotification(context);
		Cursor c = resolver.query(row, new String[] {"control"}, null, null, null);
		int control = 0;
		if (c != null) {
			if (c.moveToFirst()) {
				control = c.getInt(0) == 1 ? 1 : 0;
			}
			c.close();
		}
		return control;
	}
}
