/*
 * Handles two update-notification broadcasts: the delete action turns the permanent notification
 * off, and the open action launches MyAppsUpdateActivity with action
 * ACTION_FROM_UPDATES_NOTIFICATION before turning it off. A null, empty or other action is
 * ignored.
 */
package com.talrivio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrivio.android.activity.MyAppsUpdateActivity;
import com.talrivio.android.base.AppConfig;

public class UpdateNotificationReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || action.length() == 0) {
            return;
        }
        if (action.equals("me.beldavia.android.lite.UPDATES_NOTIFICATION_DELETE")){
            AppConfig.showPermanentNotification(context,false);
        } else if (action.equals("me.beldavia.android.lite.UPDATES_NOTIFICATION_OPEN")){
            Intent intent_update;
            intent_update = new Intent();
            intent_update.setClass(context, MyAppsUpdateActivity.class);
            intent_update.setAction("ACTION_FROM_UPDATES_NOTIFICATION");
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent_update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_update);
            AppConfig.showPermanentNotification(context,false);
        }
    }

}
