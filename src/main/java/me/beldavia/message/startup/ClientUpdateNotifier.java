/*
 * Acts at most once per 24 hours, and only when a newer client version's installer file is already
 * on disk. execute reads the last-check time from the private "BELDAVIA" preferences and compares
 * the installed version code with the one from AppConfigManager. It then checks that the file at
 * the stored install path exists. A forced update opens the package installer directly. Otherwise,
 * unless the user marked that exact version as never-update, showUpdateNotification posts an
 * expandable notification whose tap and button both broadcast the file URI to
 * CommonNotificationReceiver. With the auto-update preference on, nothing is shown.
 */
package me.beldavia.message.startup;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.talrivio.android.CommonNotificationReceiver;
import com.talrivio.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.beldavia.model.ClientVersionInfo;
import me.beldavia.message.MessageTask;
import me.beldavia.utility.AppConfigManager;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

public final class ClientUpdateNotifier extends MessageTask {

    private Context context = null;

    public ClientUpdateNotifier(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        Context context = this.context;
        SharedPreferences sp = context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Defaults to 0 when never recorded, so the first run always passes the 24-hour test
        // below.
        long last = sp.getLong("CLIENT_UPDATES_NOTIF_LASTTIME", 0);
        // check at most once a day
        if (now - last > 24 * 60 * 60 * 1000L) {
            ClientVersionInfo info = AppConfigManager.getInstance(context).getClientVersionInfo();
            // A missing or empty download URL stops everything, even though the install below uses
            // the locally stored file rather than this URL.
            if (info != null && info.downloadUrl != null && info.downloadUrl.length() != 0) {
                int currentVersion = AppUtils.getVersionCode(context);
                // Only a strictly newer server version continues: installed 120 against server 121
                // proceeds, while 121 against 121 stops.
                if (currentVersion < info.versionCode) {
                    String path = sp.getString("NEW_VERSION_INSTALL_PATH", "");
                    File file = new File(path);
                    // If the installer file is absent, no timestamp is written, so the whole check
                    // runs again on the next execute instead of waiting a day.
                    if (file.exists()) {
                        // The timestamp is committed before the preference read and before any UI
                        // work, so an early return or failure below still holds off further
                        // attempts for 24 hours.
                        sp.edit().putLong("CLIENT_UPDATES_NOTIF_LASTTIME", System.currentTimeMillis()).commit();
                        boolean autoUpdate;
                        try {
                            autoUpdate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("AUTO_UPDATE_CLIENT", false);
                        } catch (Exception e) {
                            // An unreadable auto-update preference abandons the run; the day's
                            // timestamp is already saved.
                            return;
                        }
                        if (!autoUpdate) {
                            if (info.forceUpdate) {
                                try {
                                    Intent install = new Intent(Intent.ACTION_VIEW);
                                    // Needed because the stored context is not necessarily an
                                    // Activity, and starting an activity from another kind of
                                    // context requires a new task.
                                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                    context.startActivity(install);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String neverUpdate = AppUtils.getPreferenceString(context, sp, "NEVER_UPDATE");
                                // NEVER_UPDATE holds a version code as text; if it matches the
                                // server's code, e.g. "121" against 121, the user declined this
                                // version and no notification is posted.
                                if (!neverUpdate.equals(String.valueOf(info.versionCode))) {
                                    Resources res = context.getResources();
                                    String version = res.getString(R.string.client_update_version);
                                    String size = res.getString(R.string.client_update_size);
                                    String log = res.getString(R.string.client_update_log);

                                    // Inbox lines are the version label plus name, the size label
                                    // plus size, the change-log header, then each non-null
                                    // change-log entry indented four spaces; two entries give five
                                    // lines.
                                    List<String> lines = new ArrayList<String>();
                                    lines.add(version + " " + info.versionName);
                                    lines.add(size + " " + info.fileSize);
                                    lines.add(log);
                                    for (String s : info.changeLog) {
                                        if (s != null) {
                                            lines.add("    " + s);
                                        }
                                    }
                                    try {
                                        NotificationManager notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                        // Clears any earlier update notification under the id that
                                        // showUpdateNotification posts with; any failure here or
                                        // while posting is swallowed.
                                        notificationMgr.cancel(-444444);
                                        showUpdateNotification(context, file, lines);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the update notification with a title and summary from resources, an inbox view
     * listing titles when expanded, and auto-cancel on tap. Tapping sends the OPEN broadcast and
     * the action button sends the UPGRADE broadcast, each carrying the file URI as the FILE_URI
     * string extra.
     */
    private static void showUpdateNotification(Context context, File file, List<String> titles) {
        String updateTitile = context.getString(R.string.notification_self_update_summary);
        String updateSummary = context.getString(R.string.notification_self_update_descr);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentText(updateSummary);
        builder.setContentTitle(updateTitile);
        builder.setSmallIcon(R.drawable.icon);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        builder.setLargeIcon(largeIcon);
        builder.setAutoCancel(true);
        builder.setPriority(Integer.MAX_VALUE);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The content intent, style, action and notify call all sit inside this check, so nothing
        // is posted when it fails.
        if (stackBuilder != null) {
            Uri uri = Uri.fromFile(file);

            Intent intent = new Intent("me.beldavia.android.SELF_UPDATE_NOTIFICATION_OPEN");
            intent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
            intent.putExtra("FILE_URI", uri.toString());
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, so
            // FILE_URI points at the current file.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, -444444, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.setBigContentTitle(updateTitile);
            for (String title : titles) {
                inboxStyle.addLine(title);
            }
            builder.setStyle(inboxStyle);

            intent = new Intent("me.beldavia.android.SELF_UPDATE_NOTIFICATION_UPGRADE");
            intent.setClassName(context.getPackageName(), CommonNotificationReceiver.class.getName());
            intent.putExtra("FILE_URI", uri.toString());
            // Its action differs from the content intent's, so the two PendingIntents stay
            // separate.
            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(R.drawable.notification_icon_upgrade, context.getString(R.string.notification_upgrade_action), pIntent);

            NotificationManager mNotificationMgr = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            Analytics.trackEvent(context, "Notification/1mobileUpgrade");
            // Same id that execute cancels before calling here.
            mNotificationMgr.notify(-444444, builder.build());
        }
    }

}
