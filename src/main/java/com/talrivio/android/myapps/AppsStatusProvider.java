/*
 * Exposes the SQLite table "appsstatus" through a ContentProvider backed by AppsStatusDbHelper.
 * Insert, update and delete call notifyChange on the given uri, and query cursors watch that uri.
 * An update that sets "status" also copies the new value into the static statusMap, keyed by
 * package name, for in-memory lookups. Id-based uris match only after getContentUri has registered
 * the pattern. Exceptions are swallowed and reported as Uri.EMPTY, null or 0.
 */
package com.talrivio.android.myapps;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.concurrent.ConcurrentHashMap;

public final class AppsStatusProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		dbHelper = new AppsStatusDbHelper(getContext());
		return true;
	}

	// HashMap<package, status>
	public static ConcurrentHashMap<String, Integer> statusMap = new ConcurrentHashMap<String, Integer>();
	
	public static Uri contentUri;
	private SQLiteOpenHelper dbHelper = null;
	/**
	 * -1 is UriMatcher.NO_MATCH; the single pattern is added lazily in getContentUri.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(-1);

	/**
	 * Built once: the first caller's context fixes the authority, and the same call registers
	 * "download/#" as match code 1.
	 */
	public static Uri getContentUri(Context context) {
		if (contentUri == null) {
			final String authority = ResourceStrings.getString(context, "provider_auth_AppsStatusProvider");
			contentUri = Uri.parse("content://" + authority + "/download");
			uriMatcher.addURI(authority, "download/#", 1);
		}
		return contentUri;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			long rowID = db.insert("appsstatus", null, values);
			// SQLiteDatabase.insert returns -1 on failure, which falls through to Uri.EMPTY.
			if (rowID != -1) {
				getContext().getContentResolver().notifyChange(uri, null);
				return Uri.parse(getContentUri(getContext()) + "/" + rowID);
			}
		} catch (Exception e) {
		}
		return Uri.EMPTY;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			SQLiteQueryBuilder qbuilder = new SQLiteQueryBuilder();
			qbuilder.setTables("appsstatus");
			
			Cursor ret = qbuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			// Lets this cursor see the notifyChange calls made by the write methods.
			ret.setNotificationUri(getContext().getContentResolver(), uri);
			return ret;
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			int count = 0;
			
			final String idColumn = "appdownloadingid";
			int match = uriMatcher.match(uri);
			WhereClause where = new WhereClause();
			where.addCondition(selection, selectionArgs);
			// Code 1 means the uri ends in a numeric id, which is added as an extra condition on
			// appdownloadingid.
			if (match == 1) {
				where.addCondition(idColumn + " = ?", new Long[]{ContentUris.parseId(uri)});
			}
			
			if (values.containsKey("status")) {
				// Looks up the package using the uri's last path segment as the download id,
				// whether or not the uri matched.
				Cursor c = db.query("appsstatus", null, idColumn + " = ?",
						new String[]{String.valueOf(uri.getLastPathSegment())}, null, null, null);
				if (c != null && c.moveToNext()) {
					String package_name = c.getString(c.getColumnIndex("package"));
					if (package_name != null) {
						statusMap.put(package_name, values.getAsInteger("status"));
					}
				}
				if (c != null) {
					c.close();
				}
			}
			
			// Sized to the collected arguments so toArray fills this array.
			String[] params = new String[where.args.size()];
			count = db.update("appsstatus", values, where.clause.toString(), where.args.toArray(params));
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		} catch (Exception e) {
		}
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Uses only the caller's selection; the uri's id is not applied here.
			int count = db.delete("appsstatus", selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		} catch (Exception e) {
		}
		return 0;
	}

}
