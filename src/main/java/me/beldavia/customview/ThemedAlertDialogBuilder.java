package me.beldavia.customview;

import android.app.AlertDialog;
import android.content.Context;

/**
 * AlertDialog.Builder for the app's dialogs.
 */
public class ThemedAlertDialogBuilder extends AlertDialog.Builder {

	public ThemedAlertDialogBuilder(Context context) {
		super(context);
	}
}
