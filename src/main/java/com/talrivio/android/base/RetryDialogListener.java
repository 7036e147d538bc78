package com.talrivio.android.base;

import android.content.DialogInterface;

/**
 * Same action as ConfirmDialogListener: any click calls uninstallApp with the stored message.
 */
final class RetryDialogListener implements DialogInterface.OnClickListener {
    final AppActionHelper owner;

    final String message;

    RetryDialogListener(AppActionHelper owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.uninstallApp(message);
    }
}
