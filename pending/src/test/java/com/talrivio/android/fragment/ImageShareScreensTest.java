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
import com.talrivio.android.activity.ImageShareDetailsActivity;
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

    @Before
    public void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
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
        ImageShareActivity activity = Robolectric.buildActivity(ImageShareActivity.class, new Intent()).setup().get();
        final ShareHomeFragment wall = (ShareHomeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShareHomeFragment.class.getName());
        waitFor(() -> wall.adapter != null && wall.adapter.getItems().size() > 0);
        assertEquals("i14", ((ImageDetailsProto.ImageDetails) wall.adapter.getItem(0)).getImageId());
        assertEquals(10, wall.adapter.getItems().size());
    }

    // A signed-in user's picture, with its title, is sent to image/upload; the server then serves it.
    @Test
    public void uploadReachesTheServer() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("me.beldavia.android.ACCESS_TOKEN", 0).edit()
                .putString("user_id", "u1").putString("user_name", "alice").putString("access_token", "t")
                .putLong("expires_at", Long.MAX_VALUE).commit();
        File png = File.createTempFile("upload", ".png");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent intent = new Intent().putExtra("imgUrl", png.getAbsolutePath()).putExtra("selectType", 1);
        final ImageShareUploadActivity activity = Robolectric.buildActivity(ImageShareUploadActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.id_image_shared_upload_title)).setText("Harbour at dawn");
        activity.findViewById(R.id.upload_submit).performClick();
        final Intent[] details = new Intent[1];
        waitFor(() -> details[0] != null || (details[0] = shadowOf(activity).getNextStartedActivity()) != null);
        String id = details[0].getStringExtra("imageId");
        assertNotNull(id);
        String body = new Scanner(new java.net.URL(server.baseUrl() + "/image/details?imageId=" + id).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        assertTrue(body, body.contains("Harbour at dawn"));
    }

    // A signed-in user's review of a picture is posted and then shown in the picture's review list.
    @Test
    public void postedReviewIsShown() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("me.beldavia.android.ACCESS_TOKEN", 0).edit()
                .putString("user_id", "u1").putString("user_name", "alice").putString("access_token", "t")
                .putLong("expires_at", Long.MAX_VALUE).commit();
        Intent intent = new Intent().putExtra("imageId", "i3");
        ImageShareDetailsActivity activity = Robolectric.buildActivity(ImageShareDetailsActivity.class, intent).setup().get();
        final ImageSharedDetailFragment details = (ImageSharedDetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ImageSharedDetailFragment.class.getName());
        waitFor(() -> details.getAdapter() != null);
        details.reviewEdit.setText("Lovely light");
        activity.findViewById(R.id.id_image_shared_button_send_review).performClick();
        waitFor(() -> {
            for (int i = 0; i < details.getAdapter().getCount(); i++) {
                if ("Lovely light".equals(details.getAdapter().getItem(i).getRev())) return true;
            }
            return false;
        });
    }
}
