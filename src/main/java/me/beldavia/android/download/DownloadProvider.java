package me.beldavia.android.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The download rows. content://PKG.downloads/download is the caller's view, .../all_downloads all of
 * them (one app here, so both are the same table); a trailing number picks one row by _id.
 */
public class DownloadProvider extends ContentProvider {
	private SQLiteOpenHelper dbHelper;

	public static Uri getContentUri(Context context) {
		return Uri.parse("content://" + context.getPackageName() + ".downloads/download");
	}

	public static Uri getAllDownloadsUri(Context context) {
		return Uri.parse("content://" + context.getPackageName() + ".downloads/all_downloads");
	}

	@Override
	public boolean onCreate() {
		dbHelper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE downloads(_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT, "
						+ "mimetype TEXT, _data TEXT, headers TEXT, notificationpackage TEXT, notificationclass TEXT, "
						+ "status INTEGER, control INTEGER, visibility INTEGER, allowed_network_types INTEGER, "
						+ "current_bytes INTEGER, total_bytes INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		String byId = "_id=" + ContentUris.parseId(uri);
		return selection == null ? byId : "(" + selection + ") AND " + byId;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = dbHelper.getReadableDatabase().query("downloads", projection, where(uri, selection),
				selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = dbHelper.getWritableDatabase().insert("downloads", null, values);
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		DownloadManager.startPending(getContext());
		return ContentUris.withAppendedId(getContentUri(getContext()), id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().update("downloads", values, where(uri, selection), selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
			if (values.containsKey("control") || values.containsKey("status")) {
				DownloadManager.startPending(getContext());
			}
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().delete("downloads", where(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
