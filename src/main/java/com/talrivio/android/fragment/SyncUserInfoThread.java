/*
 * Fetches the user's synced-app list off the main thread and posts it to a handler, resolving the
 * user id first.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.List;

import me.beldavia.bean.CloudAppBean;
import me.beldavia.net.api.SyncCloudApi;
import me.beldavia.sdk.PaymentSdk;

final class SyncUserInfoThread extends Thread {
    private Context context;
    private Handler handler;

    public SyncUserInfoThread(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final void run() {
        List<CloudAppBean> userInfoBeanList = null;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String userId = preferences.getString("user_id", "");
            // An empty stored id is filled from the payment SDK and saved, so later runs skip that
            // call.
            if (null == userId || userId.length() == 0) {
                userId = PaymentSdk.getUserId(context);
                // commit writes synchronously, which only blocks this background thread.
                preferences.edit().putString("user_id", userId).commit();
            }
            userInfoBeanList = SyncCloudApi.getSyncedApps(context, userId);
        } catch (Exception e) {
            Log.e("1MobileMarket", "SyncLoadUiTask get user info, network connection error.", e);
        }
        // After an exception or a null reply nothing is sent, so the handler's views keep what
        // they showed.
        if (null != userInfoBeanList) {
            Message msg = handler.obtainMessage();
            // arg1 carries the count and obj the list itself, as SyncUiHandler reads them.
            msg.arg1 = userInfoBeanList.size();
            msg.obj = userInfoBeanList;
            handler.sendMessage(msg);
        }
    }
}
