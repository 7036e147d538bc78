/*
 * Sets up process-wide state when the app starts: a crash handler, the AppConfig instance that
 * getTracker exposes, and a background client-info log thread. On devices below API 19 it runs a
 * further block at most once per process. That block picks a system browser able to open web links
 * and builds a feedback URL from device, operator, locale, build and version data. It then hands
 * both, with a path built from the package name, to UninstallSelfMonitor.init. Configuration
 * changes are forwarded to AppConfig.updateLocale.
 */
package com.talrivio.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import com.talrivio.android.base.AppConfig;
import me.beldavia.net.http.UrlBuilder;
import me.beldavia.uninstall.UninstallSelfMonitor;
import me.beldavia.utility.ChannelHelper;
import me.beldavia.utility.CrashHandler;

public class BeldaViaApplication extends Application
{
    public static HashMap<String, Integer> idCache = new HashMap();

    public static ConcurrentHashMap<String, Boolean> flagCache = new ConcurrentHashMap();

    private static String launcherInfo = "";

    private static String deviceInfo = "";

    private static String operatorInfo = "";

    private static boolean initialized = false;

    public AppConfig appConfig;

    @Override
    public void onCreate()
    {
    	super.onCreate();
        Context context = getApplicationContext();
        // The crash handler is installed before any other setup, so exceptions thrown later in
        // this method, or on any thread, reach it.
        Thread.UncaughtExceptionHandler handler = new CrashHandler(context, "");
        Thread.setDefaultUncaughtExceptionHandler(handler);
        this.appConfig = new AppConfig(getApplicationContext());
        // initialize runs before startSync, so the sync starts on an object that has already
        // loaded its settings.
        this.appConfig.initialize();
        this.appConfig.startSync();
        new ClientInfoLogThread(this).start();
        // The static initialized flag keeps this block to a single run per process, even if
        // onCreate runs again in the same process.
        if ((Build.VERSION.SDK_INT < 19) && (launcherInfo != null) && (!initialized))
        {
            deviceInfo = ChannelHelper.getDeviceInfo(getApplicationContext());
            operatorInfo = ChannelHelper.getOperatorInfo(getApplicationContext());
            Intent launcherIntent = new Intent("android.intent.action.VIEW");
            launcherIntent.setData(Uri.parse("http://www.google.com"));
            // Every activity that can handle a VIEW intent for a web URL is returned, with flags
            // 0, so the loop below does all of the filtering.
            List resolveInfoList = getApplicationContext().getPackageManager().queryIntentActivities(launcherIntent, 0);
            Iterator iterator = resolveInfoList.iterator();
            while (iterator.hasNext())
            {
                ResolveInfo resolve = (ResolveInfo) iterator.next();
                // keep the last system browser found
                if ((resolve.activityInfo.applicationInfo.flags & 1) > 0)
                    launcherInfo = resolve.activityInfo.packageName + "/" + resolve.activityInfo.name;
            }
            SharedPreferences sp = context.getSharedPreferences("BELDAVIA", 0);
            // The marker directory is created, and the flag stored, only once the monitor reports
            // loaded; until then this check repeats on each eligible start.
            if ((!sp.getBoolean("is_uninstall_reciver_init", false)) && (UninstallSelfMonitor.loaded))
            {
                new File(getFilesDir(), "empty").mkdirs();
                sp.edit().putBoolean("is_uninstall_reciver_init", true).commit();
            }
            // The path handed to the monitor has no leading slash and is built only from the
            // package name.
            String uninstallMonitor = "data/data/" + getPackageName();
            // Copies the static field into a local of the same name; it holds "package/activity"
            // of the last matching browser, or stays empty if none matched.
            String launcherInfo = this.launcherInfo;
            sp = getSharedPreferences("BELDAVIA", 0);
            // Each addParam adds one query parameter, and build() returns the whole URI, so the
            // string carries all nine parameters.
            UrlBuilder cgi = new UrlBuilder(URI.create("http://admin.appstore.example/feedback/index.php"));
            cgi.addParam("p", "lite");
            cgi.addParam("d", deviceInfo);
            cgi.addParam("c", operatorInfo);
            cgi.addParam("l", Locale.getDefault());
            cgi.addParam("o", Build.VERSION.RELEASE);
            cgi.addParam("b", Build.MODEL);
            cgi.addParam("uid", AppConfig.getChannel(this));
            cgi.addParam("vc", Integer.valueOf(AppConfig.versionCode));
            cgi.addParam("vn", AppConfig.versionName);
            String debugInfoUrl = cgi.build().toString();
            UninstallSelfMonitor.init(uninstallMonitor, launcherInfo, debugInfoUrl, Build.VERSION.SDK_INT,
                    UninstallSelfMonitor.getLogFilePath());
            // Set only after init returns, so an exception thrown above leaves the block eligible
            // to run again.
            initialized = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Log.i("AppMarket", "onConfigurationChanged!");
        AppConfig.updateLocale(newConfig);
    }

    public final com.google.android.gms.analytics.Tracker getTracker()
    {
        // Valid only after onCreate has assigned appConfig.
        return this.appConfig.getTracker();
    }
}
