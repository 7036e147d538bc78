/*
 * Deferred action that repeats the fragment's app-click handling for one app, passing true as the
 * second argument where the download button passes false.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.ActionCallback;

final class DetailsCallback implements ActionCallback {
  final MustHaveFragment fragment;
  final AppDetailsProto.AppDetails details;
  final int status;

  DetailsCallback(MustHaveFragment mustHaveFragment, AppDetailsProto.AppDetails appDetails, int status) {
    this.fragment = mustHaveFragment;
    this.details = appDetails;
    this.status = status;
  }

  @Override
  public final void execute() {
    // Skips the call once the fragment is detached, because the action can run after the fragment
    // has left its activity.
    if (this.fragment.isAdded()) {
      this.fragment.onAppClicked(this.details, true, this.status);
    }
  }
}
