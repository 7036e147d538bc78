/*
 * Cancel handler for the report confirmation dialog; it does nothing, so the dialog closes and
 * onConfirmed is not called.
 */
package me.beldavia.utility;

import android.content.DialogInterface;

final class ReportReconfirmCancelListener implements android.content.DialogInterface.OnClickListener {
        ReportReconfirmCancelListener(ReportReconfirmDialog reportreconfirmdialog1) {
           super();
           owner=reportreconfirmdialog1;
        }

        public final void onClick(DialogInterface dialoginterface, int i){
           
        }

        final ReportReconfirmDialog owner;
    }
