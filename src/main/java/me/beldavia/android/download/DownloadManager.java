package me.beldavia.android.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Enqueues download rows and runs them: every row with control 0 (or 2, waiting for a slot) and a
 * pending, queued or running status gets a DownloadThread, at most three at a time.
 */
public class DownloadManager {
	private static DownloadManager instance;
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Set<Long> active = new HashSet<Long>();

	private final Context context;
	private final ContentResolver resolver;

	private DownloadManager(Context context, ContentResolver resolver) {
		this.context = context;
		this.resolver = resolver;
	}

	public static synchronized DownloadManager getInstance(Context context, ContentResolver resolver, String packageName) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DownloadManager(context.getApplicationContext(), resolver);
		}
		return instance;
	}

	public long enqueue(Context context, DownloadRequest request) {
		Uri row = resolver.insert(DownloadProvider.getContentUri(context), request.toContentValues());
		return row == null ? -1 : ContentUris.parseId(row);
	}

	/** 3 pauses every unfinished download, anything else resumes the paused ones. */
	public void controlAll(int command) {
		ContentValues values = new ContentValues();
		values.put("control", command == 3 ? 1 : 0);
		values.put("status", command == 3 ? DownloadStatus.PAUSED : DownloadStatus.RUNNING);
		resolver.update(DownloadProvider.getContentUri(context), values, command == 3
				? "status<200" : "status=" + DownloadStatus.PAUSED, null);
	}

	public void restartDownload(long[] ids) {
		for (long id : ids) {
			Uri row = ContentUris.withAppendedId(DownloadProvider.getContentUri(context), id);
			ContentValues values = new ContentValues();
			values.put("current_bytes", 0);
			values.put("total_bytes", -1);
			values.putNull("_data");
			values.put("control", 0);
			values.put("status", DownloadStatus.PENDING);
			resolver.update(row, values, null, null);
		}
	}

	static void startPending(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			return;
		}
		String where = "control<>1 AND status IN (190,191,192)";
		if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
			where += " AND allowed_network_types<>2";
		}
		Cursor cursor = context.getContentResolver().query(DownloadProvider.getAllDownloadsUri(context),
				new String[] {"_id"}, where, null, "_id");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			long id = cursor.getLong(0);
			synchronized (active) {
				if (!active.add(id)) {
					continue;
				}
			}
			executor.execute(new DownloadThread(context.getApplicationContext(), id));
		}
		cursor.close();
	}

	static void finished(Context context, long id) {
		synchronized (active) {
			active.remove(id);
		}
		startPending(context);
	}
}
