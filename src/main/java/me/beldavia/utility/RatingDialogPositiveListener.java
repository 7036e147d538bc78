/*
 * Does nothing; RatingDialog.show replaces the submit button's click handling, so this is not
 * reached from that button.
 */
package me.beldavia.utility;

import android.content.DialogInterface;

final class RatingDialogPositiveListener implements android.content.DialogInterface.OnClickListener {

        RatingDialogPositiveListener(RatingDialog ratingdialog1) {
        }

        public final void onClick(DialogInterface dialoginterface, int i){
        }
}
