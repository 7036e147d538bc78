package com.talrivio.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talrivio.android.R;

final class SubmitReviewHandler extends Handler {

    final ImageSharedDetailFragment owner;

    /**
     * Resets the review form after a post: hides the keyboard, clears the text, hides the reply
     * bar and enables send again. The window needs a focused view, since getCurrentFocus may
     * return null.
     */
    @Override
    public final void handleMessage(Message message) {
        ((InputMethodManager)owner.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(owner.getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
        owner.rootView.requestFocus();
        owner.reviewEdit.setText(null);
        // 8 is View.GONE; hiding the reply bar makes the next review a top-level one.
        owner.reviewLayout.setVisibility(8);
        owner.sendReviewButton.setEnabled(true);
        // message.obj must be a Boolean. Only a successful post starts ActionCheckThread.
        if (((Boolean)message.obj).booleanValue()) {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.image_shared_details_submit_review_success), 0).show();
            (new ActionCheckThread(owner, (byte) 0)).start();
        } else
        {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.image_shared_details_submit_review_unsuccess), 0).show();
        }
    }

    SubmitReviewHandler(ImageSharedDetailFragment fragment) {
        super();
        owner = fragment;
    }
}
