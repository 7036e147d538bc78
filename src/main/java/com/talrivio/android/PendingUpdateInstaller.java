package com.talrivio.android;

import android.content.Context;
import android.content.SharedPreferences;

import me.beldavia.model.ClientVersionInfo;
import me.beldavia.utility.AppConfigManager;
import me.beldavia.utility.AppUtils;

/**
 * Installs an already downloaded update when the reported version code is higher than the
 * installed one.
 */
final class PendingUpdateInstaller implements Runnable {
	final MainActivity activity;
	final Context context;
	
    PendingUpdateInstaller(MainActivity mainactivity, final Context context)
    {
        super();
        activity = mainactivity;
        this.context = context;
    }
    
    @Override
    public final void run()
    {
    	ClientVersionInfo clientVersionInfo = AppConfigManager.getInstance(context).getClientVersionInfo();
        // Skips when there is no version info, the download URL is null or empty, or the installed
        // version code is equal or higher.
        if(clientVersionInfo != null && clientVersionInfo.downloadUrl != null && clientVersionInfo.downloadUrl.length() != 0
        		&& AppUtils.getVersionCode(context) < clientVersionInfo.versionCode)
        {
        	SharedPreferences sharedPreferences = context.getSharedPreferences("BELDAVIA", 0);
            String sp = sharedPreferences.getString("NEW_VERSION_INSTALL_PATH", "");
            // An empty path means no downloaded package was recorded, so nothing is installed.
            if(sp != null && sp.length() > 0)
            {
            	AppUtils.installApk(context, sp);
            }
        }
    }
}
