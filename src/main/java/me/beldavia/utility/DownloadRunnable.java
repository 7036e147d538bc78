/*
 * When run, saves one user action to UserActionStore using the type, name and flag captured at
 * construction, with a null extra.
 */
package me.beldavia.utility;

import android.content.Context;

final class DownloadRunnable implements Runnable{
    final Context context;
    final int appType;
    final String appName;
    final String extra;
    final int flag;
    
    DownloadRunnable(Context context2, int i, String s, int j) {
        context = context2;
        appType = i;
        appName = s;
        extra = null;
        flag = j;
    }

    public final void run() {
        UserActionStore.getInstance(context).saveAction(appType, appName, extra, flag);
    }
}
