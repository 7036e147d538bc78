/*
 * Forwards a cancel of the rating dialog to the listener given to setCancelListener. It reads that
 * listener when the cancel happens, so it may be set after show. Submitting also cancels, so it
 * fires then too.
 */
package me.beldavia.utility;

import android.content.DialogInterface;

final class RatingDialogCancelListener implements android.content.DialogInterface.OnCancelListener {
        public final void onCancel(DialogInterface dialoginterface) {                     
                if (ratingdialog.cancelListener != null)
                    ratingdialog.cancelListener.onCancel(dialoginterface);
            }
        final RatingDialog ratingdialog;
        
        RatingDialogCancelListener( RatingDialog ratingdialog1) {
        	ratingdialog = ratingdialog1;
        }
    }
