package com.beldavia.ads.aggregationads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.activity.PageableExtraListActivity;
import com.talrivio.android.activity.WebBrowserActivityTest;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Ad slots fetching their config from the server at talrivio.server. */
@RunWith(RobolectricTestRunner.class)
public class AdViewLayoutTest {

    private static final String CONFIG = "{\"result\":1,\"config\":{\"expired\":3600,\"frequency\":30,\"sessionid\":\"s1\","
            + "\"adconfig\":[{\"adplatid\":\"3\",\"name\":\"inmobi\",\"level\":2,\"key\":\"im\"},"
            + "{\"adplatid\":\"1\",\"name\":\"beldavia\",\"level\":1,\"key\":\"om\"}]}}";

    @BeforeClass
    public static void serve() {
        AppStart.serve();
    }

    @Test
    public void rationsComeByPriority() throws Exception {
        List<String> queries = new CopyOnWriteArrayList<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/adconfig", ex -> {
            queries.add(ex.getRequestURI().getQuery());
            byte[] body = CONFIG.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("talrivio.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a2b1c0d9e8f7a");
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
        } finally {
            server.stop(0);
            AppStart.serve();
        }
    }

    @Test
    public void listScreenSlotFetchesItsConfigAndReportsToItsListener() {
        // every device has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a2b1c0d9e8f7a");
        MainActivity main = AppStart.main();
        WebBrowserActivityTest.row(main, WebBrowserActivityTest.card("Puzzle week")).findViewById(R.id.group_title_bar).performClick();
        // the list screen up to its fragment's views, so the listener is set before the slot can report
        ActivityController<PageableExtraListActivity> list = Robolectric.buildActivity(PageableExtraListActivity.class, AppStart.next(main)).create().start();
        AdViewLayout slot = (AdViewLayout) ((ViewGroup) list.get().findViewById(R.id.adView)).getChildAt(0);
        final String[] outcome = new String[1];
        slot.setOmDateLister(new AdViewListener() {
            @Override
            public void onAdShown() {
                outcome[0] = "shown";
            }

            @Override
            public void onAdFailed() {
                outcome[0] = "failed";
            }
        });
        list.postCreate(null).resume().visible();
        assertTrue(AppStart.await(() -> outcome[0] != null));
        // the stand-in networks have no ads: both rations of the server's config were tried
        assertEquals("failed", outcome[0]);
        assertEquals("store-ad-1", AdConfigManager.getAdSources(main).get(0).placementId);
        // its worker thread ends once the slot has nothing to do
        assertTrue(AppStart.await(() -> ((java.util.concurrent.ThreadPoolExecutor) slot.scheduler).getPoolSize() == 0));
    }
}
