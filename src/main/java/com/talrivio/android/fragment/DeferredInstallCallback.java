/*
 * Action passed to the network prompt in checkAndDownload. On confirm it runs handleInstallClick
 * again with bypassAppCheck true and the saved source, but only if the fragment is still attached.
 */
package com.talrivio.android.fragment;

import android.support.v4.app.Fragment;

import me.beldavia.protobuf.AppDetailsProto.AppDetails;
import me.beldavia.utility.ActionCallback;

final class DeferredInstallCallback implements ActionCallback {

    
    final android.support.v4.app.Fragment fragment;

    final AppDetails details;

    final int mode;

    DeferredInstallCallback(Fragment fragment2, AppDetails appDetails, int source) {
    	fragment = fragment2;
        details = appDetails;
        mode = source;
    }

	@Override
	public final void onConfirm() {
		 if (fragment.isAdded()) {
			 AppInstallHelper.handleInstallClick(fragment, details, true, mode);

			 }
	}
}
