/*
 * Click listener for an app cell that opens the details page of the captured app by its id, using
 * the activity of the adapter's fragment at click time.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.AppUtils;

final class OpenDetailsClickListener implements View.OnClickListener {
  final MustHaveAdapter adapter;
  final AppDetailsProto.AppDetails details;

  OpenDetailsClickListener(MustHaveAdapter mustHaveAdapter, AppDetailsProto.AppDetails appDetails) {
    this.adapter = mustHaveAdapter;
    this.details = appDetails;
  }

  @Override
  public final void onClick(View view) {
    AppUtils.openAppDetails(this.adapter.fragment.getActivity(), this.details.getId());
  }
}
