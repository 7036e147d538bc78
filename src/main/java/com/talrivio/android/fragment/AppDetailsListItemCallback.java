/*
 * Turns an app-details record into a list-item record when a download callback reports its result,
 * then hands that item and the success flag to an AppActionHelper to start the download.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.AppActionHelper;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.DownloadCallback;

final class AppDetailsListItemCallback implements DownloadCallback {
    final AppDetailsProto.AppDetails details;
    final boolean primaryMode;
    final AppActionHelper resultCallback;

    AppDetailsListItemCallback(AppDetailsProto.AppDetails details, AppActionHelper helper) {
        super();
        this.details = details;
        // The only constructor fixes primaryMode to true, so onResult calls startDownloadDefault
        // with a trailing 1.
        this.primaryMode = true;
        this.resultCallback = helper;
    }

    // Builds a list item from the app details and hands it on for download.
    @Override
    public final void onResult(boolean success) {
        // Only the eight fields copied below reach the new item; the success flag is forwarded
        // untouched.
        AppListItemProto.AppListItem item = new AppListItemProto.AppListItem();
        item.setName(details.getName());
        item.setId(details.getId());
        item.setDownloadURL(details.getDownloadURL());
        item.setIconURL(details.getIconURL());
        item.setVersion(details.getVersion());
        item.setVersionCode(details.getVersionCode());
        item.setSignature(details.getSignature());
        item.setMCoin(details.getMCoin());
        if ( primaryMode ) {
            resultCallback.startDownloadDefault(item, success, 1);
        } 
        else {
            resultCallback.startDownload(item, success, 2, 1);
        }
    }
}
