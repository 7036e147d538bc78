package com.talrivio.android.base;

import android.content.DialogInterface;

/**
 * On click, passes the stored message unchanged to the owner's uninstallApp.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final AppActionHelper owner;

    final String message;

    ConfirmDialogListener(AppActionHelper owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.uninstallApp(message);
    }
}
