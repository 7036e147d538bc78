/*
 * Starts reporting the image from the popup. Without a login it starts the login screen with
 * request code 8888. Otherwise it shows the report dialog for the logged-in user and closes the
 * popup.
 */
package com.talrivio.android.fragment;

import android.view.View;
import android.widget.PopupWindow;

import me.beldavia.sdk.PaymentSdk;
import me.beldavia.utility.Analytics;

final class ReportClickListener implements View.OnClickListener
{
  ReportClickListener(ImageSharedDetailFragment fragment, PopupWindow popup)
  {
    this.fragment = fragment;
    dialog = popup;
  }
  
  final PopupWindow dialog;
  
  final ImageSharedDetailFragment fragment;
  
  @Override
  public final void onClick(View view)
  {
    if (!PaymentSdk.isLoggedIn(fragment.getActivity())) {
      PaymentSdk.startLogin(fragment.getActivity(), 8888);
    }
    else
    {
      String userName = PaymentSdk.getUserName(fragment.getActivity());
      String userId = PaymentSdk.getUserId(fragment.getActivity());
      // Passes 0 and no review, where ReportReviewClickListener passes 1 and the tapped review.
      ImageSharedDetailFragment.showReportDialog(fragment, 0, userId, userName, null);
      // The popup is dismissed only on this branch, so it stays open while login runs.
      dialog.dismiss();
      Analytics.trackEvent(fragment.getActivity(), "shareImage/detail", "more/report", fragment.imgUrl, 1L);
    }
  }
}
