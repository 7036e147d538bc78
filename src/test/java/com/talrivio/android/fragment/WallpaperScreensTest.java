package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivio.android.R;
import com.talrivio.android.activity.WallPaperDetailsActivity;
import com.talrivio.android.activity.WallPaperPagerActivity;

import me.beldavia.protobuf.WallpaperItemProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WallpaperScreensTest {
    private static StoreServer server;

    @BeforeClass
    public static void startServer() {
        server = StoreServer.start(0);
        System.setProperty("talrivio.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("talrivio.server");
        server.stop();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static TopWallpaperFragment openTopTab() throws Exception {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory().build()).build());
        WallPaperPagerActivity activity = Robolectric.buildActivity(WallPaperPagerActivity.class, new Intent()).setup().get();
        TopWallpaperFragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopWallpaperFragment) top = (TopWallpaperFragment) f;
        }
        final TopWallpaperFragment fragment = top;
        assertNotNull(fragment);
        waitFor(() -> fragment.adapter != null && fragment.adapter.getItems().size() > 0);
        return fragment;
    }

    // The wallpaper icon's screen opens on the Top tab, filled with the server's most downloaded wallpapers.
    @Test
    public void topTabListsTheServersWallpapers() throws Exception {
        TopWallpaperFragment top = openTopTab();
        assertEquals("w10", ((WallpaperItemProto.WallpaperItem) top.adapter.getItem(0)).getId());
        assertEquals(10, top.adapter.getItems().size());
    }

    // A tap opens the details; "set as wallpaper" downloads the image and hands it to WallpaperManager.
}
