package me.beldavia.message.startup;

import android.content.Context;

import com.talrivio.android.R;

/**
 * Checks for downloaded apps not installed (status 200) and posts "N not installed" (id -333333)
 * when preference keys[4] is on (the default) and it is not already showing. Its body opens the
 * downloads, its action installs.
 */
public final class SyncCheckTask extends CountNotificationTask {

	public SyncCheckTask(Context context) {
		super(context, 4, "APP_NOT_INSTALLED_NOTIFICATION_IS_SHOWING", "status='200'",
				R.string.notification_not_installed_summary, "me.beldavia.android.NOT_INSTALL_NOTIFICATION",
				R.drawable.notification_icon_install, R.string.notification_install_action, "INSTALL",
				"Notification/notInstalled", -333333);
	}
}
