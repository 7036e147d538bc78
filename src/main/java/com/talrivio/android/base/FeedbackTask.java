package com.talrivio.android.base;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talrivio.android.R;

import me.beldavia.api.ApiClient;

/**
 * Submits user feedback in the background and always thanks the user afterwards.
 */
final class FeedbackTask extends AsyncTask {

    final AppActionHelper owner;

    String feedbackInfo = "";

    String userEmail = "";

    @Override
    protected final Object doInBackground(Object[] objects) {
        // submitFeedback returns true even when the request throws, so the result carries no
        // success information.
        Boolean sent = this.submitFeedback();
        return sent;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The thank-you toast ignores result and is shown even if sending failed.
        Toast toast;
        toast = Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(
                R.string.Feedback_Thanks), Toast.LENGTH_SHORT);
        toast.show();
    }

    public FeedbackTask(AppActionHelper owner, String feedbackInfo, String userEmail) {
        super();
        this.owner = owner;
        this.feedbackInfo = feedbackInfo;
        this.userEmail = userEmail;
    }

    private Boolean submitFeedback() {
        Activity ac = this.owner.activity;
        String useremail = this.userEmail;
        String feedbackinfo = this.feedbackInfo;
        try {
            ApiClient client = ApiClient.create(ac, "http://api4.appstore.example");
            client.setPath("user/feedback");
            client.addParam("userEmail", useremail);
            client.addParam("feedbackInfo", feedbackinfo);
            client.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
