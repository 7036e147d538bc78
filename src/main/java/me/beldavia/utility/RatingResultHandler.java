/*
 * Passes a finished submission to the dialog's RatingSubmitListener on the handler's thread.
 * Message what 1 becomes the flag true and 0 false, sent with the updated comment; with no
 * listener, nothing happens.
 */
package me.beldavia.utility;

import android.os.Handler;
import android.os.Message;

final class RatingResultHandler extends Handler {

       
        final RatingDialog ratingDialog;
        RatingResultHandler(RatingDialog ratingdialog1) {
        	ratingDialog= ratingdialog1;
        }
        
        public void handleMessage(Message msg) {
        	
                if (ratingDialog.ratingListener != null) {
                	ratingDialog.ratingListener.onRatingResult(ratingDialog.comment, msg.what==1);
                }
            }
    }
