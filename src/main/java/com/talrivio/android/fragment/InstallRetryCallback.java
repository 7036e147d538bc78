/*
 * Carries one click's arguments through AppUtils.checkCompatibility, which handleAppClick calls in
 * its default branch whenever overrideSdkCheck is false.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.SimpleCallback;

/**
 * SDK-check continuation: onConfirm calls checkAndDownload with the same arguments handleAppClick
 * received, in the same order.
 */
final class InstallRetryCallback implements SimpleCallback {
  final UpdateFragment owner;

  final AppDetailsProto.AppDetails details;

  final int position;

  final int rowId;

  final String name;

  /**
   * Reaches checkAndDownload as appType; UpdateConfirmCallback turns a value of 1 into true for
   * startDownload's last argument.
   */
  final int installMode;

  InstallRetryCallback(UpdateFragment fragment,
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
    owner.checkAndDownload(details, position, rowId, name, installMode);
  }
}
