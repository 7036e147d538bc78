/*
 * Creates and versions the SQLite database that keeps one row per tracked app download, holding
 * its file path, package identity, version codes, byte counts and a numeric status.
 * SQLiteOpenHelper calls onCreate the first time the file is opened and onUpgrade when the stored
 * version is below the one passed to the constructor. The upgrade drops the table and rebuilds it
 * instead of migrating columns.
 */
package com.talrivio.android.myapps;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppsStatusDbHelper extends SQLiteOpenHelper {

	public AppsStatusDbHelper(Context context) {
		// Raising the version number passed here makes the next open run onUpgrade, which deletes
		// every stored row.
		super(context, "appsstatus.db", null, 5200);

	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Other classes look columns up by name, such as appdownloadingid, status and path, so
		// renaming a column here breaks those queries. islaunched and both background_update
		// columns default to 0 when an insert leaves them out.
		String mCreateSQLStr = "CREATE TABLE appsstatus("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "version TEXT, "
				+ "icon TEXT, "
				+ "path TEXT, "
				+ "status INTEGER, "
				+ "apkid INTEGER, "
				+ "title TEXT, "
				+ "package TEXT, "
				+ "isinstalled TEXT, "
				+ "islaunched INTEGER DEFAULT 0, "
				+ "total_bytes INTEGER, "
				+ "current_bytes INTEGER, "
				+ "appsrc INTEGER, "
				+ "appname TEXT, "
				+ "appdownloadingid INTEGER, "
				+ "versioncode INTEGER, "
				+ "bds INTEGER, "
				+ "signature TEXT, "
				+ "appdownloadingurl TEXT, "
				+ "updateversioncode INTEGER, "
				+ "updateversionname TEXT, "
				+ "lastmodifytime LONG, "
				+ "apptype INTEGER, "
				+ "location INTEGER, "
				+ "percent_update INTEGER, "
				+ "update_apk_size LONG, "
				+ "update_patch_size LONG, "
				+ "old_apk_md5 TEXT, "
				+ "update_apk_patch_delta LONG, "
				+ "update_ignored_versioncode INTEGER, "
				+ "download_history INTEGER, "
				+ "package_size TEXT, "
				+ "not_install_notification_tag INTEGER, "
				+ "open_times INTEGER, "
				+ "update_time TEXT, "
				+ "whats_new TEXT, "
				+ "download_times TEXT, "
				+ "background_update INTEGER DEFAULT 0, "
				+ "background_update_failure_versioncode INTEGER DEFAULT 0"
				+ ");";
		try {
			db.execSQL(mCreateSQLStr);
		} catch (SQLException ex) {
			throw ex;
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String mDeleteTableStr = "DROP TABLE IF EXISTS appsstatus";
		try {
			db.execSQL(mDeleteTableStr);
		} catch (SQLException ex) {
			throw ex;
		}
		// The table is recreated straight after the drop, so the schema matches onCreate exactly
		// and no row survives a version change.
		this.onCreate(db);
	}

}
