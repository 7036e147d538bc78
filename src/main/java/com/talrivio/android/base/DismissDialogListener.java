package com.talrivio.android.base;

import android.content.DialogInterface;

/**
 * Does nothing on click, so the dialog's own dismissal is the only effect.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    final AppActionHelper owner;

    DismissDialogListener(AppActionHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
