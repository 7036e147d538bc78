package com.talrivio.android.base;

import android.content.DialogInterface;

/**
 * Empty click handler; the button has no effect beyond the dialog's own dismissal.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final AppActionHelper owner;

    CancelDialogListener(AppActionHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
