/*
 * Fetches one wallpaper's details on its own thread through the "wallpaper/details" request with
 * the given id, then posts whatever the request returned to the fragment's detailsHandler.
 */
package com.talrivio.android.fragment;

import android.os.Message;
import android.support.v4.app.FragmentActivity;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.WallpaperItemProto;

final class FetchDetailThread extends Thread {
    final WallpaperDetailsFragment fragment;
    private String wallpaperId;

    public FetchDetailThread(WallpaperDetailsFragment fragment, String s) {
        this.fragment = fragment;
        wallpaperId = s;
    }

    @Override
    public final void run() {
        super.run();
        FragmentActivity activity = fragment.getActivity();
        WallpaperItemProto.WallpaperItem wallpaperitem = (WallpaperItemProto.WallpaperItem) (new ApiRequest(activity, "wallpaper/details")).request(new String[]{
            wallpaperId
        });
        // The result goes in obj and is sent to detailsHandler, so it is handled on that handler's
        // thread and not on this one.
        Message message = fragment.detailsHandler.obtainMessage();
        message.obj = wallpaperitem;
        fragment.detailsHandler.sendMessage(message);
    }
}
