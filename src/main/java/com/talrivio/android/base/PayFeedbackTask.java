package com.talrivio.android.base;

import android.app.Activity;

import me.beldavia.api.ApiClient;

/**
 * Sends one pay-feedback request for an item. Any failure is only printed, so callers get no
 * result and no error.
 */
final class PayFeedbackTask implements Runnable {
    final AppActionHelper owner;

    final String itemId;

    final String feedback;

    PayFeedbackTask(AppActionHelper owner, String itemId, String feedback) {
        this.owner = owner;
        this.itemId = itemId;
        this.feedback = feedback;
    }

    @Override
    public final void run() {
        Activity ac = this.owner.activity;
        String itemId = this.itemId;
        String feedback = this.feedback;
        try {
            ApiClient client = ApiClient.create(ac, "http://api4.appstore.example");
            client.setPath("collection/pay_feedback");

            client.addParam("item_id", itemId);
            client.addParam("feedback", feedback);
            client.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
