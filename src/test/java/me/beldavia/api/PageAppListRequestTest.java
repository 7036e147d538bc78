package me.beldavia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.beldavia.protobuf.AppListProto.AppList;
import server.StoreServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageAppListRequestTest {
	private StoreServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = StoreServer.start(0);
		System.setProperty("talrivio.server", server.baseUrl());
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		stopServer();
		System.clearProperty("talrivio.server");
	}

	private void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	private AppList load(String page) {
		return (AppList) new PageAppListRequest(context, "apps/collection/globalgame").load(false, page);
	}

	@Test
	public void loadsPagesFromServerThenFromCache() {
		AppList first = load("1");
		AppList second = load("2");
		assertTrue(first.getPagesCount() >= 2);
		assertNotEquals(first.getApp(0).getId(), second.getApp(0).getId());

		stopServer();
		assertEquals(first.getApp(0).getId(), load("1").getApp(0).getId());
	}

	@Test
	public void refreshReturnsCachedPageAndSendsServerPageToCallback() throws Exception {
		AppList first = load("1");
		final AppList[] fresh = new AppList[1];
		final CountDownLatch done = new CountDownLatch(1);
		PageAppListRequest request = new PageAppListRequest(context, "apps/collection/globalgame");
		request.setCallback(result -> {
			fresh[0] = (AppList) result;
			done.countDown();
		});
		assertEquals(first.getApp(0).getId(), ((AppList) request.load(true, "1")).getApp(0).getId());
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(first.getApp(0).getId(), fresh[0].getApp(0).getId());
	}

	@Test
	public void serverDownGivesNull() {
		stopServer();
		assertNull(load("1"));
	}
}
