/*
 * Starts reporting a single review. With no user logged in it opens login with request code 8888.
 * Otherwise it passes 1, the current user's id and name, and the tapped review to
 * showReportDialog, then logs a "review/report" event.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;
import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.Analytics;

final class ReportReviewClickListener implements View.OnClickListener
{
  ReportReviewClickListener(ReviewListAdapter adapter, Reviews reviewItem)
  {
    this.adapter = adapter;
    review = reviewItem;
  }
  
  final ReviewListAdapter adapter;
  
  final Reviews review;
  
  @Override
  public final void onClick(View view)
  {
    if (!PaymentSdk.isLoggedIn(adapter.fragment.getActivity())) {
      PaymentSdk.startLogin(adapter.fragment.getActivity(), 8888);
    }
    else
    {
      String userName = PaymentSdk.getUserName(adapter.fragment.getActivity());
      String userId = PaymentSdk.getUserId(adapter.fragment.getActivity());
      ImageSharedDetailFragment.showReportDialog(adapter.fragment, 1, userId, userName, review);
      // Nothing is logged when login is started instead.
      Analytics.trackEvent(adapter.fragment.getActivity(), "shareImage/detail", "review/report", adapter.fragment.imgUrl, 1L);
    }
  }
}
