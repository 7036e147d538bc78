package com.beldavia.ads.aggregationads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An ad slot fetching its config from a server at talrivio.server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdViewLayoutTest {

    private static final String CONFIG = "{\"result\":1,\"config\":{\"expired\":3600,\"frequency\":30,\"sessionid\":\"s1\","
            + "\"adconfig\":[{\"adplatid\":\"3\",\"name\":\"inmobi\",\"level\":2,\"key\":\"im\"},"
            + "{\"adplatid\":\"1\",\"name\":\"beldavia\",\"level\":1,\"key\":\"om\"}]}}";

    private HttpServer server;
    private final List<String> queries = new CopyOnWriteArrayList<String>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/adconfig", ex -> {
            queries.add(ex.getRequestURI().getQuery());
            byte[] body = CONFIG.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("talrivio.server", "http://127.0.0.1:" + server.getAddress().getPort());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a2b1c0d9e8f7a");
    }

    @After
    public void tearDown() {
        System.clearProperty("talrivio.server");
        server.stop(0);
    }

    @Test
    public void rationsComeByPriority() {
        AdConfigManager manager = new AdConfigManager(new WeakReference<Context>(activity), "app1-100006", null);
        manager.fetchConfig();
        assertTrue(queries.get(0).startsWith("appid=app1&di=4f3a2b1c0d9e8f7a&"));
        assertEquals("1", manager.selectNextAd().adPlatformId);
        assertEquals("3", manager.selectNextAd().adPlatformId);
        assertNull(manager.selectNextAd());
        assertEquals("im", AdConfigManager.getAdSources(activity).get(0).placementId);

        // the stored config and session are used until they expire
        new AdConfigManager(new WeakReference<Context>(activity), "app1", null).fetchConfig();
        assertEquals(1, queries.size());
    }

    @Test
    public void slotReportsShownOrFailed() throws Exception {
        final String[] outcome = new String[1];
        AdViewLayout layout = new AdViewLayout(activity, "app1", 100006, 200001);
        layout.setOmDateLister(new AdViewListener() {
            @Override
            public void onAdShown() {
                outcome[0] = "shown";
            }

            @Override
            public void onAdFailed() {
                outcome[0] = "failed";
            }
        });
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, queries.size());
        assertNotNull(outcome[0]);
    }
}
