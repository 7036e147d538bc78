/*
 * Finishes the handler's activity when any dialog button is pressed; the retry dialog uses it for
 * its OK button.
 */
package com.talrivio.android;

import android.content.DialogInterface;

final class ResultDialogClickListener implements DialogInterface.OnClickListener {
    final DownloadResultHandler owner;

    ResultDialogClickListener(DownloadResultHandler parent) {
        owner = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
