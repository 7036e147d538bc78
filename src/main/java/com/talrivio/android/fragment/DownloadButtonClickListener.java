/*
 * Click listener for an app cell's download button. It forwards the captured app and its bind-time
 * status to the fragment's onAppClicked with false as the second argument, where DetailsCallback
 * passes true.
 */
package com.talrivio.android.fragment;

import android.view.View;

import me.beldavia.protobuf.AppDetailsProto;

final class DownloadButtonClickListener implements View.OnClickListener {
  final MustHaveAdapter adapter;
  final AppDetailsProto.AppDetails details;
  final int status;

  DownloadButtonClickListener(MustHaveAdapter mustHaveAdapter, AppDetailsProto.AppDetails appDetails, int status) {
    this.adapter = mustHaveAdapter;
    this.details = appDetails;
    this.status = status;
  }

  @Override
  public final void onClick(View view) {
    this.adapter.fragment.onAppClicked(this.details, false, this.status);
  }
}
