/*
 * Handles the outcome of submitting a review on ActivityReviewsFragment. It hides the keyboard,
 * moves focus to the root view, clears the input and re-enables the send button. It then either
 * toasts success and reloads the reviews, or toasts failure. message.obj must be a Boolean, or
 * unboxing throws.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talrivio.android.R;

final class ReviewSubmitHandler extends Handler {
    final ActivityReviewsFragment fragment;

    ReviewSubmitHandler(ActivityReviewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        Activity activity = fragment.getActivity();
        // Everything below needs the activity, so a detached fragment ends the handling here.
        if (activity == null) {
            return;
        }
        View focus = activity.getWindow().getCurrentFocus();
        // The keyboard is hidden through the focused view's window token, so this step is skipped
        // when nothing has focus.
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        fragment.rootView.requestFocus();
        fragment.inputEdit.setText(null);
        // Re-enabled on both outcomes, so a failed submit can be retried.
        fragment.sendButton.setEnabled(true);
        if (((Boolean) message.obj).booleanValue()) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.image_shared_details_submit_review_success), Toast.LENGTH_SHORT).show();
            fragment.reloadReviews();
            return;
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.image_shared_details_submit_review_unsuccess), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
