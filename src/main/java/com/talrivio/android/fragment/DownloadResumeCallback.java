/*
 * Keeps the arguments of one handleAppClick call, so checkAndDownload can hand this object to
 * AppUtils.showNetworkPrompt and replay the same click later.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.ActionCallback;

/**
 * Given to AppUtils.checkPermission. onConfirm re-enters handleAppClick with overrideSdkCheck true
 * and does nothing once the fragment is detached.
 */
final class DownloadResumeCallback implements ActionCallback {
  final UpdateFragment owner;

  final AppDetailsProto.AppDetails details;

  final int position;

  /**
   * Passed back as handleAppClick's quantity, which that method uses as the download id for pause,
   * resume, retry and restart.
   */
  final int rowId;

  /**
   * Passed back as uri, which handleAppClick's install branch treats as a file path.
   */
  final String name;

  final int installMode;


  DownloadResumeCallback(UpdateFragment fragment,
                         AppDetailsProto.AppDetails appDetails,
                         int i,
                         int j,
                         String s,
                         int k) {
    owner = fragment;
    details = appDetails;
    position = i;
    rowId = j;
    name = s;
    installMode = k;
  }

  @Override
  public final void onConfirm() {
    if (owner.isAdded()) {
      owner.handleAppClick(details, position, rowId, name, true, installMode);
    }
  }
}
