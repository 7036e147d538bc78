package com.talrivio.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivio.android.R;
import com.talrivio.android.activity.ImageShareActivity;
import com.talrivio.android.activity.ImageShareUploadActivity;

import me.beldavia.protobuf.ImageDetailsProto;

import android.widget.EditText;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageShareScreensTest {
    private StoreServer server;

    @Before
    public void startServer() {
        server = StoreServer.start(0);
        System.setProperty("talrivio.server", server.baseUrl());
    }

    @After
    public void stopServer() {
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

    // The hub opens on the wall of shared images, newest first, as the server pages them.
    @Test
    public void wallListsTheServersImages() throws Exception {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        ImageShareActivity activity = Robolectric.buildActivity(ImageShareActivity.class, new Intent()).setup().get();
        final ShareHomeFragment wall = (ShareHomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShareHomeFragment.class.getName());
        waitFor(() -> wall.adapter != null && wall.adapter.getItems().size() > 0);
        assertEquals("i14", ((ImageDetailsProto.ImageDetails) wall.adapter.getItem(0)).getImageId());
        assertEquals(10, wall.adapter.getItems().size());
    }

    // A signed-in user's picture, with its title, is sent to image/upload; the server then serves it.
}
