/*
 * Result callback that copies an app's details into a list item and hands that item to the
 * fragment's actionHelper. The boolean result it receives is forwarded as the actionHelper's second
 * argument.
 */
package com.talrivio.android.fragment;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.DownloadCallback;

final class QueueDownloadCallback implements DownloadCallback {
  final MustHaveFragment fragment;
  final AppDetailsProto.AppDetails details;
  final boolean simpleDownload;

  QueueDownloadCallback(MustHaveFragment mustHaveFragment, AppDetailsProto.AppDetails appDetails, boolean simpleDownload) {
    this.fragment = mustHaveFragment;
    this.details = appDetails;
    this.simpleDownload = simpleDownload;
  }

  @Override
  public final void onResult(boolean z) {
    // Only name, id, download and icon URLs, version, version code, signature and MCoin are
    // copied; no other detail fields reach the item.
    AppListItemProto.AppListItem appListItem = new AppListItemProto.AppListItem();
    appListItem.setName(this.details.getName());
    appListItem.setId(this.details.getId());
    appListItem.setDownloadURL(this.details.getDownloadURL());
    appListItem.setIconURL(this.details.getIconURL());
    appListItem.setVersion(this.details.getVersion());
    appListItem.setVersionCode(this.details.getVersionCode());
    appListItem.setSignature(this.details.getSignature());
    appListItem.setMCoin(this.details.getMCoin());
    // simpleDownload selects the three-argument download call; otherwise an extra 2 is passed
    // before the trailing 1.
    if (this.simpleDownload) {
      this.fragment.actionHelper.startDownloadDefault(appListItem, z, 1);
    } else {
      this.fragment.actionHelper.startDownload(appListItem, z, 2, 1);
    }
  }
}
