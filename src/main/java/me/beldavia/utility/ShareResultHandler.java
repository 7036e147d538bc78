/*
 * Shows a share result as a toast through the rating dialog's activity. The text is the message
 * object's string, a colon, then the success string when what is 0 or the failure string for any
 * other value. For example, obj "Mail" with what 0 gives "Mail : " plus the success text. msg.obj
 * must be non-null.
 */
package me.beldavia.utility;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talrivio.android.R;

final class ShareResultHandler extends Handler {

     final RatingDialog ratingDialog;
       
        ShareResultHandler(RatingDialog ratingdialog1) {
        	ratingDialog = ratingdialog1;
        }

        public void handleMessage(Message msg) {
           String  message = null;
               message = msg.obj.toString() + " : ";
                if (msg.what == 0) {
                    message = message + ratingDialog.activity.getString(R.string.share_success);
                }
                else {
                    message = message + ratingDialog.activity.getString(R.string.share_failed);
                }
                Toast.makeText(ratingDialog.activity, message, Toast.LENGTH_SHORT).show();
            }
    }
