/*
 * Finishes the barcode activity when any button of the dialog it is attached to is clicked.
 */
package com.talrivio.android;

import android.content.DialogInterface;

final class BarcodeFinishListener implements DialogInterface.OnClickListener {
    final BarcodeRequestActivity activity;

    BarcodeFinishListener(BarcodeRequestActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.finish();
    }
}
