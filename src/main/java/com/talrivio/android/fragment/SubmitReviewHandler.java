package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talrivio.android.R;

final class SubmitReviewHandler extends Handler {

    final ImageSharedDetailFragment owner;

    /**
     * Resets the review form after a post: hides the keyboard, clears the text, hides the reply
     * bar and enables send again. With no focused view the keyboard is left as it is; a detached
     * fragment does nothing.
     */
    @Override
    public final void handleMessage(Message message) {
        Activity activity = owner.getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getWindow().getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        owner.rootView.requestFocus();
        owner.reviewEdit.setText(null);
        // Hiding the reply bar makes the next review a top-level one.
        owner.reviewLayout.setVisibility(View.GONE);
        owner.sendReviewButton.setEnabled(true);
        // message.obj must be a Boolean. Only a successful post starts ActionCheckThread.
        if (((Boolean)message.obj).booleanValue()) {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.image_shared_details_submit_review_success), Toast.LENGTH_SHORT).show();
            (new ActionCheckThread(owner)).start();
        } else
        {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.image_shared_details_submit_review_unsuccess), Toast.LENGTH_SHORT).show();
        }
    }

    SubmitReviewHandler(ImageSharedDetailFragment fragment) {
        super();
        owner = fragment;
    }
}
