package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.ImageReviewsListProto.ImageReviewsList.Reviews;
import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.Analytics;

final class ReportReviewClickListener implements View.OnClickListener
{
  ReportReviewClickListener(ReviewListAdapter adapter, Reviews paramReviews)
  {
    this.adapter = adapter;
    review = paramReviews;
  }
  
  final ReviewListAdapter adapter;
  
  final Reviews review;
  
  @Override
  public final void onClick(View paramView)
  {
    // Without a login only the login screen opens, and nothing is logged.
    if (!PaymentSdk.isLoggedIn(adapter.fragment.getActivity())) {
      PaymentSdk.startLogin(adapter.fragment.getActivity(), 8888);
    }
    else
    {
      String str1 = PaymentSdk.getUserName(adapter.fragment.getActivity());
      String str2 = PaymentSdk.getUserId(adapter.fragment.getActivity());
      // Mode 1 with the review, unlike the image report, which passes 0 and null.
      ImageSharedDetailFragment.showReportDialog(adapter.fragment, 1, str2, str1, review);
      Analytics.trackEvent(adapter.fragment.getActivity(), "shareImage/detail", "review/report", adapter.fragment.imgUrl, 1L);
    }
  }
}
