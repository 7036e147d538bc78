/*
 * OK handler for the report confirmation dialog; each press calls the owner's onConfirmed, then
 * AlertDialog dismisses the dialog.
 */
package me.beldavia.utility;

import android.content.DialogInterface;

final class ReportReconfirmOkListener implements android.content.DialogInterface.OnClickListener {

        ReportReconfirmOkListener(ReportReconfirmDialog reportreconfirmdialog1) {
            owner=reportreconfirmdialog1;
        }

        public final void onClick(DialogInterface dialoginterface, int i){
           owner.onConfirmed();
        }

        final ReportReconfirmDialog owner;
}
