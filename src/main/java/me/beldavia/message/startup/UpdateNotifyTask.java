package me.beldavia.message.startup;

import android.content.Context;

import com.talrivio.android.R;

/**
 * Posts "N updates" (id -99999) for the apps with an update not ignored, when preference keys[1]
 * is on (the default) and the notification is not already showing. Its body opens the updates,
 * its action updates all.
 */
public final class UpdateNotifyTask extends CountNotificationTask {

	public UpdateNotifyTask(Context context) {
		super(context, 1, "APP_UPDATE_NOTIFICATION_IS_SHOWING",
				"status='500' AND (update_ignored_versioncode = '0' OR update_ignored_versioncode IS NULL )",
				R.string.notification_updates_summary, "me.beldavia.android.UPDATES_NOTIFICATION",
				R.drawable.notification_icon_upgrade, R.string.notification_update_all_action, "UPDATE_ALL",
				"Notification/appUpdate", -99999);
	}
}
