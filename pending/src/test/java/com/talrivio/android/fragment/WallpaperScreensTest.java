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
import com.talrivio.android.activity.WallPaperCategoryActivity;
import com.talrivio.android.activity.WallPaperDetailsActivity;
import com.talrivio.android.activity.WallPaperPagerActivity;

import me.beldavia.protobuf.WallpaperItemProto;

import org.junit.AfterClass;
import org.junit.Before;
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

    @Before
    public void initImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory().build()).build());
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static TopWallpaperFragment openTopTab() throws Exception {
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
    @Test
    public void tappedWallpaperOpensDetailsAndIsSet() throws Exception {
        TopWallpaperFragment top = openTopTab();
        new WallpaperClickListener(top).onItemClick(0);
        Intent details = shadowOf(top.getActivity()).getNextStartedActivity();
        assertEquals(WallPaperDetailsActivity.class.getName(), details.getComponent().getClassName());

        WallPaperDetailsActivity activity = Robolectric.buildActivity(WallPaperDetailsActivity.class, details).setup().get();
        activity.findViewById(R.id.btn_setting).performClick();
        final WallpaperManager manager = WallpaperManager.getInstance(activity);
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(240, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    // A category opens its own Top / New tabs; Top holds only that category's wallpapers.
    @Test
    public void categoryTopTabListsOnlyItsWallpapers() throws Exception {
        Intent intent = new Intent().putExtra("CATER", 2).putExtra("CATER_DETAIL", "Abstract");
        WallPaperCategoryActivity activity = Robolectric.buildActivity(WallPaperCategoryActivity.class, intent).setup().get();
        WallpaperCategoryFragment pager = (WallpaperCategoryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WallpaperCategoryFragment.class.getName());
        CategoryTopWallpaperFragment top = null;
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof CategoryTopWallpaperFragment) top = (CategoryTopWallpaperFragment) f;
        }
        final CategoryTopWallpaperFragment fragment = top;
        assertNotNull(fragment);
        waitFor(() -> fragment.adapter != null && fragment.adapter.getItems().size() > 0);
        assertEquals("w10", ((WallpaperItemProto.WallpaperItem) fragment.adapter.getItem(0)).getId());
        for (Object item : fragment.adapter.getItems()) {
            assertEquals("Abstract", ((WallpaperItemProto.WallpaperItem) item).getCategoryName());
        }
    }
}
