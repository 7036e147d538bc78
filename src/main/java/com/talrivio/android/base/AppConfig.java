package com.talrivio.android.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.fragment.TopTabsFragment;
import com.talrivio.android.service.SyncService;

import java.util.Locale;

import me.beldavia.api.ApiClient;
import me.beldavia.cache.ImageCacheManager;
import me.beldavia.data.ConfigJson;
import me.beldavia.message.MessageCenter;
import me.beldavia.message.startup.TaskFactory;
import me.beldavia.utility.AppConfigManager;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.ChannelHelper;
import me.beldavia.api.ConfigApi;

/**
 * Holds app-wide static settings (version, country, grid columns) and runs the startup
 * initialization.
 */
public final class AppConfig {

    private static String channel = "";

    public static String versionName = "0";

    public static int versionCode = 1;

    public static int gridColsPortrait = 1;

    public static int gridColsLandscape = 2;

    public static int viewModeList = 2;

    public static int viewModeGrid = 3;

    public static int viewModeNone = 0;

    public static String countryCode;

    // Context
    private Context context;

    // analytics
    private Tracker tracker;

    // constructor
    public AppConfig(Context context) {
        super();
        this.context = context;
    }

    // initialize configuration

    public final void initialize() {

        if (Locale.getDefault() != null) {
            countryCode = Locale.getDefault().getCountry();
        }
        // A missing or empty country falls back to "EN", so countryCode is never blank once
        // initialize has run.
        if (countryCode == null || "".equals(countryCode)) {
            countryCode = "EN";
        }

        // If the package lookup fails, versionName and versionCode keep their defaults "0" and 1.
        PackageInfo pi;
        try {
            pi = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // init config data
        AppConfigManager.getInstance(this.context).init();

        // The image cache receives versionCode and countryCode, so this call must stay after both
        // are set above.
        AppConfig.initImageCache(this.context);

        // image loader init
        // Create global configuration and initialize ImageLoader with this
        // config
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(0).resetViewBeforeLoading(true).cacheInMemory()
                .cacheOnDisc().resetViewBeforeLoading().build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context).denyCacheImageMultipleSizesInMemory()
                .writeDebugLogs().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).defaultDisplayImageOptions(defaultOptions)
                .imageDownloader(new AppIconDownloader(this.context)).build();
        ImageLoader.getInstance().init(config);

        // analytics
        this.getTracker();

        // init grid_cols
        Resources res = this.context.getResources();
        // Resource values overwrite the static defaults of 1 portrait and 2 landscape columns.
        gridColsPortrait = res.getInteger(R.integer.grid_cols_port);
        gridColsLandscape = res.getInteger(R.integer.grid_cols_land);

        // queue the launch message
        TaskFactory taskFactory = TaskFactory.getInstance();
        new MessageCenter();
        Intent launchIntent = new Intent();
        launchIntent.setAction("me.beldavia.android.BELDAVIA_LAUNCHED");
        launchIntent.setData(Uri.parse("package:me.beldavia.android"));
        // Queues the launch intent on every initialize call, not only the first.
        MessageCenter.addMessage(this.context, taskFactory, 1, launchIntent);

        SharedPreferences prefsPrivate = PreferenceManager.getDefaultSharedPreferences(this.context);
        long first = prefsPrivate.getLong("FIRST_LAUNCH_TIME", 0);
        // The first launch time is written only once. A missing or non-positive value counts as
        // not yet recorded.
        if (first <= 0) {
            Editor ed = prefsPrivate.edit();
            ed.putLong("FIRST_LAUNCH_TIME", System.currentTimeMillis());
            ed.commit();
        }
    }

    // image chache

    public static void initImageCache(Context context) {
        // Uses the current static values. If called before initialize, these are still 1 and null.
        ImageCacheManager.init(context, String.valueOf(versionCode), countryCode);
    }

    // start sync
    public final void startSync() {
        Intent intent = new Intent(this.context, SyncService.class);
        this.context.startService(intent);
    }

    // clean notification

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Must use the same id as showPermanentNotification, since that is the notification this
        // removes.
        notificationManager.cancel(-88888);
    }

    // check flag

    public static boolean checkFlag() {
        final String latestFlag = "";
        return AppUtils.checkFlag(latestFlag);
    }

    /**
     * Re-derives countryCode from the new configuration with the same "EN" fallback, then resets
     * ApiClient.
     */
    public static void updateLocale(Configuration con) {
        countryCode = con.locale.getCountry();
        if (countryCode == null || "".equals(countryCode)) {
            countryCode = "EN";
        }
        ApiClient.reset();
    }

    @SuppressWarnings("deprecation")
    public static void showPermanentNotification(Context context, boolean forceEnabled) {
        // Shown only when forced or when NOTIFICATION_PERMANENT_ABLE is set; that preference
        // defaults to off.
        if ((!forceEnabled) && (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "NOTIFICATION_PERMANENT_ABLE", false))) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // Built with the deprecated Notification constructor and setLatestEventInfo, hence the
        // suppressed warning.
        Notification notification = new Notification(R.drawable.icon_status_bar, context
                .getString(R.string.app_name), System.currentTimeMillis());

        String notificationTitle = context.getString(R.string.notification_permanent_title);
        String notificationText = context.getString(R.string.notification_permanent_content);
        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, MainActivity.class);
        notificationIntent.putExtra("class", TopTabsFragment.class.getName());
        // Tapping the notification opens MainActivity on TopTabsFragment with DEFAULT_PAGE 1.
        notificationIntent.putExtra("DEFAULT_PAGE", 1);
        PendingIntent contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent,
                0);

        notification.setLatestEventInfo(context, notificationTitle, notificationText, contentIntent);
        // The assignment replaces any earlier flags, then ongoing is added, so the user cannot
        // clear the notification.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        // Reusing id -88888 means repeated calls replace one notification, and cancelNotification
        // can remove it.
        notificationManager.notify(-88888, notification);
    }

    // tracker
    public final Tracker getTracker() {
        // Built lazily once per AppConfig instance, so the sample rate is read only at that
        // moment.
        if (tracker == null) {
            ConfigJson o = AppConfigManager.getInstance(this.context).getConfig();

            double gaSampleRate = 1.0;
            // Without a config the rate stays 1.0. Otherwise the config's gaSampleRate is used
            // unchecked.
            if (o == null) {
                gaSampleRate = 1.0;
            } else {
                gaSampleRate = o.optDouble("gaSampleRate", 1.0);
            }
            tracker = GoogleAnalytics.getInstance(this.context).newTracker(this.context.getString(R.string.ga_trackingId));
            tracker.setSampleRate(gaSampleRate);
        }
        return tracker;
    }

    public static String getChannel(Context context) {
        // Cached after the first non-empty lookup. An empty result is looked up again on the next
        // call.
        if (channel == null || channel.length() == 0) {
            channel = ChannelHelper.getChannel(context);
        }
        return channel;
    }
}
