package me.beldavia.message.startup;

import android.content.Context;
import android.database.Cursor;

import com.talrivio.android.myapps.AppsStatusProvider;

import me.beldavia.message.MessageTask;

/**
 * Loads every package's stored status into AppsStatusProvider.statusMap, which otherwise holds only
 * the statuses updated in this process.
 */
public final class StatusRefreshTask extends MessageTask {

	private Context context;

	public StatusRefreshTask(Context context) {
		this.context = context;
	}

	@Override
	public final void execute() {
		Cursor cursor = context.getContentResolver().query(AppsStatusProvider.getContentUri(context),
				new String[] {"package", "status"}, null, null, null);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			if (cursor.getString(0) != null) {
				AppsStatusProvider.statusMap.put(cursor.getString(0), cursor.getInt(1));
			}
		}
		cursor.close();
	}
}
