/*
 * Keeps a capped log of user actions in the action table and reads it back as UserAction messages.
 * getInstance returns one shared store that holds the application context. Each save or load opens
 * and closes its own UserActionDbHelper. saveAction trims the oldest rows by _id before inserting,
 * so after each insert the table holds at most 200 rows. saveActionAsync hands the work to a
 * DownloadRunnable on a new thread.
 */
package me.beldavia.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.protobuf.UserActionProto;

public final class UserActionStore {
	private static UserActionStore instance;

	public Context context;

	/**
	 * Created on the first call; later calls ignore their context argument.
	 */
	public static UserActionStore getInstance(Context context) {
		if (instance == null) {
			instance = new UserActionStore(context);
			return instance;
		} else {
			return instance;
		}
	}

	private UserActionStore(Context context) {
		// Keeping the application context instead of the caller's context stops the long-lived
		// instance from holding an activity.
		this.context = context.getApplicationContext();
	}

	public static void saveActionAsync(Context context, int item_type,
			String item_id, int action) {
		Thread thread = new Thread(new DownloadRunnable(context, item_type,
				item_id, action));
		thread.start();
	}

	public final boolean saveAction(int item_type, String item_id,
			String user_id, int action) {
		SQLiteOpenHelper dbHelper = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			dbHelper = new UserActionDbHelper(context);
			db = dbHelper.getWritableDatabase();

			cursor = db.query("action", null, null, null, null, null,
					null);

			if (cursor != null && cursor.getCount() > 0) {
				int count = cursor.getCount();
				if (count >= 200) {
					// With 200 rows, deletedCount is 0 and LIMIT 1 removes the oldest row, leaving
					// 199 before the insert. With 230 rows, 31 rows go and 199 remain.
					int deletedCount = count - 200;
					db.delete(
							"action",
							"_id IN (SELECT _id FROM action ORDER BY _id LIMIT "
									+ (deletedCount + 1) + ")", null);
				}
			}

			if (cursor != null) {
				cursor.close();
			}

			ContentValues values = new ContentValues();
			values.put("type", item_type);
			values.put("item_id", item_id);
			values.put("user_id", user_id);
			values.put("action", action);

			// true is returned once insert is called, whatever value insert returns; only an
			// exception leads to false.
			db.insert("action", null, values);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closes the cursor only if it is still open, since the normal path already closed it.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}

		return false;
	}

	/**
	 * Returns null rather than an empty list when the table has no rows. A row whose read throws
	 * is printed and skipped.
	 */
	public final List<UserActionProto.UserAction> loadActions() {
		SQLiteOpenHelper dbHelper = new UserActionDbHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		Cursor cursor = db
				.query("action", null, null, null, null, null, null);

		List<UserActionProto.UserAction> list = null;
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			list = new ArrayList<UserActionProto.UserAction>();
			do {
				try {

					UserActionProto.UserAction action_protobuf = new UserActionProto.UserAction();
					// Columns are looked up by name, so the column order of the select-all query
					// does not matter.
					int id = cursor.getInt(cursor.getColumnIndex("_id"));
					int item_type = cursor.getInt(cursor
							.getColumnIndex("type"));
					String item_id = cursor.getString(cursor
							.getColumnIndex("item_id"));
					String user_id = cursor.getString(cursor
							.getColumnIndex("user_id"));
					int action = cursor.getInt(cursor
							.getColumnIndex("action")); 
					action_protobuf.setId(id);
					action_protobuf.setItemType(item_type);
					action_protobuf.setItemId(item_id);
					action_protobuf.setUserId(user_id);
					action_protobuf.setAction(action);
					list.add(action_protobuf);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} while (cursor.moveToNext());
		}

		db.close();
		dbHelper.close();
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}
}
