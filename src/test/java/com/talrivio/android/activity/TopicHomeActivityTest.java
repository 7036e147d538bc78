package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivio.android.R;

import java.time.Duration;
import java.util.ArrayList;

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
@Config(application = Application.class)
public class TopicHomeActivityTest {
	private StoreServer server;

	@Before
	public void setUp() {
		server = StoreServer.start(0);
		System.setProperty("talrivio.server", server.baseUrl());
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		}
	}

	@After
	public void tearDown() {
		System.clearProperty("talrivio.server");
		server.stop();
	}

	static View find(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		for (long end = System.currentTimeMillis() + 10000; found.isEmpty() && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		}
		assertTrue("no view shows " + text, !found.isEmpty());
		return found.get(0);
	}

	@Test
	public void listsTopicGroupsThenAGroupsTopicsAndOpensATopic() {
		TopicHomeActivity home = Robolectric.buildActivity(TopicHomeActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(android.R.id.list);
		find(list, "Editors' topics");
		((View) find(list, "Collections").getParent()).performClick();
		Intent group = shadowOf(home).getNextStartedActivity();
		TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, group).setup().get();
		find(topics.findViewById(android.R.id.list), "Tiny apps");

		View cell = (View) find(list, "Camera picks").getParent();
		cell.findViewById(R.id.topic_group_item_bg).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(TopicDetailsCommentActivity.class.getName(), intent.getComponent().getClassName());

		TopicDetailsCommentActivity details = Robolectric.buildActivity(TopicDetailsCommentActivity.class, intent).setup().get();
		find(details.findViewById(android.R.id.list), "Camera picks");
	}
}
