/*
 * Does nothing on Cancel; AlertDialog dismisses the dialog, and a dismissal does not fire the
 * cancel listener.
 */
package me.beldavia.utility;

import android.content.DialogInterface;

final class RatingDialogNegativeListener implements android.content.DialogInterface.OnClickListener {

        RatingDialogNegativeListener(RatingDialog ratingdialog1) {
        }

        public final void onClick(DialogInterface dialoginterface, int i){
        }
}
