/*
 * Calls SyncService.syncMyAppDb with true whenever the preference under keys[0] of
 * getNotificationPrefKeys is on, and it counts as on when unset.
 */
package me.beldavia.message.startup;

import android.content.Context;
import android.preference.PreferenceManager;

import com.talrivio.android.service.SyncService;

import me.beldavia.message.MessageTask;
import me.beldavia.utility.AppUtils;

public final class SyncTask extends MessageTask {
	
	private Context context;

	public SyncTask(Context context) {
        this.context = context;
	}
	
	@Override
	public final void execute() {
		String[] keys = AppUtils.getNotificationPrefKeys(context);
		boolean enable = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(keys[0], true);
		if (enable) {
			SyncService.syncMyAppDb(context, true);
		}
	}

}
