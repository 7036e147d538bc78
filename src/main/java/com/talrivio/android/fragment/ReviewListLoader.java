/*
 * Loads review entries from MyReviewsRequest for a query and a category value. It records the
 * request's result code, a total page count and an update time in static fields of
 * ReviewListFragment. Those static fields are shared by every instance, so each load overwrites
 * what the previous one stored.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.api.request.MyReviewsRequest;
import me.beldavia.protobuf.MyActivityReviewsListProto;

public final class ReviewListLoader extends BaseAsyncLoader<MyActivityReviewsListProto.MyActivityReviewsList.Review> {

    private int category;
    String query;

    public ReviewListLoader(Context context, int category_id, String query) {
        super(context);
        category = 0;
        category = category_id;
        this.query = query;
    }

    @Override
    public final List<MyActivityReviewsListProto.MyActivityReviewsList.Review> loadItems() {
        MyActivityReviewsListProto.MyActivityReviewsList.Review myactivityreviewslist_review;
        List<MyActivityReviewsListProto.MyActivityReviewsList.Review> arraylist;
        // The query and the category, as text, are sent in that order as the request arguments.
        MyReviewsRequest reviewsRequest = MyReviewsRequest.getInstance(getContext());
        MyActivityReviewsListProto.MyActivityReviewsList myactivityreviewslist = (MyActivityReviewsListProto.MyActivityReviewsList)reviewsRequest.request(new String[] {
            query, String.valueOf(category)
        });
        // loaderId is written before the response is checked, so it also holds the code of a
        // failed request.
        ReviewListFragment.loaderId = reviewsRequest.getResultCode();
        // A null response, or one with no reviews, gives totalCount 1 and a single entry with
        // revId "REVIEW_EMPTY" instead of an empty list.
        if (myactivityreviewslist == null || myactivityreviewslist.getReviewCount() <= 0)
        {
            // Placeholder item so the list can show its empty state
            ReviewListFragment.totalCount = 1;
            arraylist = new ArrayList<>();
            myactivityreviewslist_review = new MyActivityReviewsListProto.MyActivityReviewsList.Review();
            myactivityreviewslist_review.setRevId("REVIEW_EMPTY");
            arraylist.add(myactivityreviewslist_review);
        } else
        {
            // A non-empty RevCount is parsed as a long into lastUpdateMillis. A null or empty
            // value leaves the previous value in place, and non-numeric text throws
            // NumberFormatException.
            if (myactivityreviewslist.getRevCount() != null && !myactivityreviewslist.getRevCount().equals(""))
                ReviewListFragment.lastUpdateMillis = Long.parseLong(myactivityreviewslist.getRevCount());
            // The page count is taken from page 1 (or while totalCount is 0), so later pages keep
            // this list's first value and not an earlier list's.
            if (category == 1 || ReviewListFragment.totalCount == 0)
                ReviewListFragment.totalCount = myactivityreviewslist.getPagesCount();
            arraylist = myactivityreviewslist.getReviewList();
        }
        return arraylist;
    }
}
