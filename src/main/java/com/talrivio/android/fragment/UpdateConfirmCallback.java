/*
 * Final step of a single-app update: once the confirm dialog answers, it starts that app's
 * download through UpdateFragment.startDownload and logs an analytics event with the app id.
 */
package com.talrivio.android.fragment;

import android.util.Log;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.ConfirmCallback;

final class UpdateConfirmCallback implements ConfirmCallback {
  final UpdateFragment owner;

  final AppDetailsProto.AppDetails details;

  final int installMode;

  UpdateConfirmCallback(UpdateFragment fragment, AppDetailsProto.AppDetails appDetails, int i) {
    owner = fragment;
    details = appDetails;
    installMode = i;
  }

  @Override
  public final void onConfirmed(boolean flag) {
    Log.d("Check","updatell");
    // The dialog's answer becomes startDownload's flag, and an installMode of 1 becomes flag1
    // true.
    owner.startDownload(
        details.getName(), details.getId(), details.getDownloadURL(), details.getIconURL(), details.getVersion(),
        details.getVersionCode(), details.getSignature(), flag, installMode == 1);
    Analytics.trackEvent(owner.getActivity(), "my_apps_update", "app downloads", details.getId(), 1L);
  }
}
