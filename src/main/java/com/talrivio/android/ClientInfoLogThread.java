/*
 * Logs the channel that ChannelHelper reports for the given context under the "StoreClient" tag,
 * on its own thread once started.
 */
package com.talrivio.android;

import android.content.Context;
import android.util.Log;

import me.beldavia.utility.ChannelHelper;

final class ClientInfoLogThread extends Thread {

    private Context context;

    public ClientInfoLogThread(Context context) {
        this.context = context;

    }

    @Override
    public final void run() {

        Log.i("StoreClient", ">>>> C:" + ChannelHelper.getChannel(context));

    }

}
