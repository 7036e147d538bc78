package com.talrivio.android.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

/**
 * OK button of the create-shortcuts dialog: asks the launcher for a shortcut per checked box.
 */
final class ShortcutCreateListener implements DialogInterface.OnClickListener {
	final CheckBox myApps;
	final CheckBox game;
	final Activity activity;

	ShortcutCreateListener(CheckBox myApps, CheckBox game, Activity activity) {
		this.myApps = myApps;
		this.game = game;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		for (CheckBox box : new CheckBox[] { myApps, game }) {
			if (box.isChecked()) {
				Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, box.getText().toString());
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
						activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()));
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						Intent.ShortcutIconResource.fromContext(activity, activity.getApplicationInfo().icon));
				activity.sendBroadcast(shortcut);
			}
		}
	}
}
