/*
 * Keeps one local rating per app in the ratings table and reads it back as a Comment. getComment
 * returns a Comment with zero stars when no row exists or the query throws, and labels a found
 * comment with the yourself string instead of the stored nickname. saveRating inserts or updates
 * the app's row, then starts a RatingUploadThread with the same data. It returns the rating, or -1
 * if any step threw.
 */
package me.beldavia.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import com.talrivio.android.R;

import me.beldavia.protobuf.AppCommentListProto;

public final class RatingsStore implements BaseColumns{
	
	public static AppCommentListProto.AppCommentList.Comment getComment(
			Context context, String appId) {
		AppCommentListProto.AppCommentList.Comment userComment = new AppCommentListProto.AppCommentList.Comment();
		try {

			SQLiteOpenHelper openHelper = RatingDbHelper.getInstance(context);
			SQLiteDatabase db = openHelper.getReadableDatabase();
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables("ratings");
			StringBuffer sb = new StringBuffer();
			// sqlEscapeString quotes the id, so it's becomes 'it''s'; a null appId becomes the
			// text null.
			sb.append("app_id=").append(DatabaseUtils.sqlEscapeString(String.valueOf(appId)));
			builder.appendWhere(sb.toString());

			// Set before the query so that zero stars also results when the query throws.
			userComment.setComStars(0);
			Cursor cursor = builder.query(db, new String[] { "comment",
					"nickname", "rate_star", "comment_time" }, null, null,
					null, null, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Indexes follow the projection order above: 0 is comment, 2 is rate_star and
					// 3 is comment_time.
					userComment.setComBody(cursor.getString(0));
					userComment.setComBy(context.getString(R.string.yourself));
					userComment.setComStars(cursor.getInt(2));
					userComment.setComTime(cursor.getLong(3));
				}
				cursor.close();
			}
			db.close();
			openHelper.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return userComment;
	}

	public static int saveRating(Context context, String appId, int app_index,
			int rating, String uid, String userId, String comment,
			String commentBy, long commentTime) {

		try {
			SQLiteOpenHelper openHelper = RatingDbHelper.getInstance(context);
			StringBuffer sb = new StringBuffer();
			sb.append("app_id=").append(DatabaseUtils.sqlEscapeString(String.valueOf(appId)));
			String whereClause = sb.toString();

			SQLiteDatabase db_w = openHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("app_id", appId);
			values.put("rate_star", rating);
			values.put("comment", comment);
			values.put("nickname", commentBy);
			values.put("comment_time", commentTime);

			// The existence check runs on a readable handle from the same helper; the insert or
			// update goes through db_w.
			SQLiteDatabase db = openHelper.getReadableDatabase();

			Cursor cursor = db.query("ratings",
					new String[] { "app_id" },
					whereClause, null, null, null, null);

			// With no row for this app id a row is inserted; otherwise the existing row is
			// overwritten, which keeps one row per app.
			if (cursor == null || cursor.getCount() <= 0) {
				db_w.insert("ratings", null, values);
			} else {

				db_w.update("ratings", values,
						whereClause, null);
			}

			db_w.close();
			openHelper.close();
			if (cursor != null) {
				cursor.close();
			}

			// call rest api
			Thread thread = new RatingUploadThread(context, appId,
					app_index, rating, uid, userId, comment, commentBy,
					commentTime);
			thread.start();

			return rating;
		} catch (Exception ex) {

		}
		// Any exception, from opening the database to starting the thread, ends here without
		// logging.
		return -1;
	}

}
