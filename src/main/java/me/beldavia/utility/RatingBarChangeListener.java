/*
 * Keeps the rating dialog's submit button enabled and clickable only while the rating bar shows
 * more than zero stars, and re-checks on every rating change. It reads the stored bar rather than
 * the callback arguments. RatingDialog.show applies the same test once for the starting state.
 */
package me.beldavia.utility;

import android.widget.Button;
import android.widget.RatingBar;

final class RatingBarChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {

        public final void onRatingChanged(RatingBar ratingbar1, float f, boolean flag) {
                    if (ratingBar.getRating() > 0) {
                        submitButton.setClickable(true);
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setClickable(false);
                        submitButton.setEnabled(false);
                    }
                }
        final RatingBar ratingBar;
        final Button submitButton;
        final RatingDialog ratingDialog;
        
                RatingBarChangeListener(RatingDialog ratingdialog1,RatingBar ratingbar1, Button button) {
        		ratingDialog = ratingdialog1;
                ratingBar = ratingbar1;
                submitButton = button;
            }
    }
