/*
 * Deferred action that starts a download of one app for the must-have screen and then records an
 * analytics event for it. The fragment, app details and status are captured at construction and
 * passed on unchanged.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.SimpleCallback;

final class StartDownloadCallback implements SimpleCallback {
  final MustHaveFragment fragment;
  final AppDetailsProto.AppDetails details;
  final int status;

  StartDownloadCallback(MustHaveFragment mustHaveFragment, AppDetailsProto.AppDetails appDetails, int status) {
    this.fragment = mustHaveFragment;
    this.details = appDetails;
    this.status = status;
  }

  @Override
  public final void onConfirm() {
    MustHaveFragment.startDownload(this.fragment, this.details, this.status);
    // Sent only after downloadApp returns; the app id is the event label and the event value is 0.
    Analytics.trackEvent(this.fragment.getActivity(), "must_have", "app downloads", this.details.getId(), 0L);
  }
}
