/*
 * Closes the information dialog and the more-menu popup together when its button is tapped.
 */
package com.talrivio.android.fragment;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {

    final ImageSharedDetailFragment owner;
    final Dialog dialog;

    DialogDismissListener(ImageSharedDetailFragment fragment, Dialog dialog1) {
        super();
        owner = fragment;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // popupWindow was set when the more menu was opened.
        owner.popupWindow.dismiss();
    }
}
