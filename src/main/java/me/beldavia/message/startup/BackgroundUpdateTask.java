/*
 * Starts app downloads from the app-status provider. If any background-update row with status 100
 * or 130 exists, only those rows are walked and the method returns. Otherwise rows opened at least
 * once are scanned from the most opened down, and the first that qualifies is downloaded. Both
 * cursors are closed in the finally block, which also runs on the early return.
 */
package me.beldavia.message.startup;

import android.content.Context;
import android.database.Cursor;

import com.talrivio.android.base.AppActionHelper;
import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.message.MessageTask;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;

public final class BackgroundUpdateTask extends MessageTask {

	private Context context;

	public BackgroundUpdateTask(Context context) {
		this.context = context;
	}

	/**
	 * Indices such as 6, 7, 15, 21, 26 and 27 are positions in AppDownloadHelper.PROJECTION and
	 * must follow its order. If any row matches the first query, only status 130 rows are resumed
	 * and the forced update below is skipped.
	 */
	@Override
	public final void execute() {
		Cursor backgroundCursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context),
				AppDownloadHelper.PROJECTION, "background_update= '1' and (status = '100' or status ='130')", null, null);
		Cursor cursor = null;
		try {
			if (backgroundCursor != null && backgroundCursor.getCount() > 0) {
				while (backgroundCursor.moveToNext()) {
					int backgroundUpdate = backgroundCursor.getInt(26);
					int status = backgroundCursor.getInt(7);
					String packageName = backgroundCursor.getString(6);
					if (backgroundUpdate == 1) {
						switch (status) {
						case 130:
							// download the app now
							AppDownloadHelper.resumePackageDownloads(context, packageName);
							break;
						}
					}
				}
				return;
			}
			// force background update
			String orderBy = "open_times DESC";
			cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context), AppDownloadHelper.PROJECTION,
					"open_times > 0 ", null, orderBy);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String downloadingurl = cursor.getString(1);
					String packageName = cursor.getString(6);
					String version = cursor.getString(12);
					String constraintPath = cursor.getString(8);
					String iconUrl = cursor.getString(16);
					int openTimes = cursor.getInt(15);
					String title = cursor.getString(13);
					int status = cursor.getInt(7);
					int pendingLauge = cursor.getInt(27);
					int originOpenTimes = cursor.getInt(15);
					int totalBytes = cursor.getInt(22);
					// only download the apk that download completed less than
					// 50M
					long totalSize = cursor.getLong(21);

					boolean downloadable = false;
					// A row qualifies when status is 500, column 27 is below the open count in
					// column 15, column 22 differs from that count and column 21 is at most 50 *
					// 1024 * 1024 = 52,428,800 bytes.
					if (status == 500 && pendingLauge < originOpenTimes && totalBytes != originOpenTimes) {
						if (totalSize <= 50 * 1024 * 1024) {
							downloadable = true;
						}
					}
					if (downloadable) {
						AppActionHelper.forContext(context).startDownloadSimple(downloadingurl, packageName, version, constraintPath,
								iconUrl, openTimes, title, true, true);
						// flagCache marks the package as started, and the break limits each run to
						// at most one download.
						AppUtils.flagCache.put(packageName, true);
						break;
					}
				}

			}

		} finally {
			if (backgroundCursor != null) {
				backgroundCursor.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
