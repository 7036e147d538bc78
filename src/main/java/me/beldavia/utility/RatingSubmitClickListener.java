/*
 * Handles taps on the rating dialog's submit button. A zero rating returns and leaves the dialog
 * open. Otherwise it starts RatingSubmitThread with the stars, comment and nickname, and shows the
 * success toast at once, before the save finishes. It then cancels the dialog, which also runs the
 * cancel listener.
 */
package me.beldavia.utility;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.talrivio.android.R;

 final class RatingSubmitClickListener implements View.OnClickListener {

        public final void onClick(View view) {
        	 if (ratingBar.getRating() == 0) {
                 return;
             }
             else { 
            	String nickname = ratingdialog.nickNameInput.getText().toString();
                // The cast truncates the rating, so 3.5 stars would be stored as 3.
                ratingdialog.submitThread = new RatingSubmitThread(ratingdialog, ratingdialog.appId, ratingdialog.appType, (int)ratingBar.getRating(), commentInput.getText().toString(), nickname);
                ratingdialog.submitThread.start();
                Toast.makeText(ratingdialog.activity, R.string.rating_submit_ok, Toast.LENGTH_SHORT).show();
                dialog.cancel();
             }
        	
        }
        
        private final RatingBar ratingBar;
        private final EditText commentInput; 
        private final AlertDialog dialog;
        final RatingDialog ratingdialog;

        RatingSubmitClickListener( RatingDialog ratingdialog1,RatingBar ratingbar, EditText editinput,AlertDialog dialog1) {
            super();
            ratingdialog = ratingdialog1;
            this.ratingBar = ratingbar;
            this.commentInput = editinput;
            this.dialog = dialog1;
        }
    }
