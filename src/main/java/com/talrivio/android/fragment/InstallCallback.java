/*
 * Callback given to AppUtils.checkCompatibility by handleInstallClick. onConfirm moves on to
 * checkAndDownload with the stored fragment, details and source, without checking that the
 * fragment is still attached.
 */
package com.talrivio.android.fragment;

import android.support.v4.app.Fragment;

import me.beldavia.protobuf.AppDetailsProto.AppDetails;
import me.beldavia.utility.SimpleCallback;

final class InstallCallback implements SimpleCallback {

    
    final android.support.v4.app.Fragment fragment;

    final AppDetails details;

    final int mode;

    InstallCallback(Fragment fragment2, AppDetails appDetails, int source) {
    	fragment = fragment2;
        details = appDetails;
        mode = source;
    }

    @Override
    public final void onConfirm() {
    	AppInstallHelper.checkAndDownload(fragment, details, mode);

    }
}
