package me.beldavia.android.download;

import android.content.ContentValues;
import android.net.Uri;

public class DownloadRequest {
	private final Uri uri;
	private CharSequence title;
	private String mimeType;
	private String notificationPackage;
	private String notificationClass;
	private int visibility;
	private int mobileAllowed = 1;
	private final StringBuilder headers = new StringBuilder();

	public DownloadRequest(Uri uri) {
		this.uri = uri;
	}

	public DownloadRequest setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public DownloadRequest setNotificationVisibility(int visibility) {
		this.visibility = visibility;
		return this;
	}

	public DownloadRequest setMimeType(String mimeType) {
		this.mimeType = mimeType;
		return this;
	}

	public DownloadRequest setNotificationClass(String pkg, String cls) {
		notificationPackage = pkg;
		notificationClass = cls;
		return this;
	}

	public DownloadRequest setMobileAllowed(int allowed) {
		mobileAllowed = allowed;
		return this;
	}

	public DownloadRequest addRequestHeader(String name, String value) {
		headers.append(name).append(": ").append(value).append('\n');
		return this;
	}

	ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("uri", uri.toString());
		values.put("title", title == null ? null : title.toString());
		values.put("mimetype", mimeType);
		values.put("notificationpackage", notificationPackage);
		values.put("notificationclass", notificationClass);
		values.put("visibility", visibility);
		values.put("allowed_network_types", mobileAllowed == 1 ? 3 : 2);
		values.put("headers", headers.toString());
		values.put("status", DownloadStatus.PENDING);
		values.put("control", 0);
		values.put("current_bytes", 0);
		values.put("total_bytes", -1);
		return values;
	}
}
