package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicHomeActivityTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	static View find(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		AppStart.await(() -> {
			root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			return !found.isEmpty();
		});
		assertTrue("no view shows " + text, !found.isEmpty());
		return found.get(0);
	}

	/** Main toolbar's search, then the recommendations' topic entry: the topic home. */
	static TopicHomeActivity topicHome() {
		MainActivity main = AppStart.main();
		main.findViewById(R.id.search).performClick();
		SearchActivity search = AppStart.follow(main);
		find(search.findViewById(R.id.search_recommand_gv), "Racing");
		search.findViewById(R.id.app_list).performClick();
		return AppStart.follow(search);
	}

	static <T extends android.app.Activity> T openTopic(android.app.Activity from, View root, String name, Class<T> type) {
		((View) find(root, name).getParent()).findViewById(R.id.topic_group_item_bg).performClick();
		T details = AppStart.follow(from);
		assertEquals(type, details.getClass());
		return details;
	}

	@Test
	public void topicHomeShowsGroupsAndOpensATopicByType() {
		TopicHomeActivity home = topicHome();
		View list = home.findViewById(android.R.id.list);
		find(list, "Editors' topics");
		TopicDetailsCommentActivity comment = openTopic(home, list, "Camera picks", TopicDetailsCommentActivity.class);
		find(comment.findViewById(android.R.id.list), "Better photos");
		find(comment.findViewById(android.R.id.list), "Filter by ");
	}

	@Test
	public void groupTitleOpensItsTopicList() {
		TopicHomeActivity home = topicHome();
		((View) find(home.findViewById(android.R.id.list), "Collections").getParent()).performClick();
		TopicListActivity topics = AppStart.follow(home);
		View list = topics.findViewById(android.R.id.list);
		find(list, "Tiny apps");
		TopicDetailsIconActivity icon = openTopic(topics, list, "Work smarter", TopicDetailsIconActivity.class);
		find(icon.findViewById(android.R.id.list), "Apps for the office");
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void relatedTopicShowsHeaderFeaturedAppAndCards() {
		TopicHomeActivity home = topicHome();
		TopicDetailsRelatedActivity related = openTopic(home, home.findViewById(android.R.id.list), "Photo desk", TopicDetailsRelatedActivity.class);
		View list = related.findViewById(android.R.id.list);
		find(list, "Shoot and write");
		ListView rows = (ListView) list;
		AppStart.await(() -> rows.getAdapter().getCount() > 2);
		rows.setSelection(1);
		find(list, "Photography");
		// the related app's cell, download button and stars included, fits the card's icon-high row
		View cell = (View) find(list, "Notes").getParent();
		View card = (View) cell.getParent().getParent();
		int[] c = new int[2], r = new int[2];
		card.getLocationInWindow(c);
		cell.getLocationInWindow(r);
		assertTrue(cell.findViewById(R.id.topic_details_download).isShown() && r[1] + cell.getHeight() <= c[1] + card.getHeight());
		// the Photography group's second app is drawn beside its first, inside the screen
		View lens = (View) find(list, "Lens").getParent(), first = ((android.view.ViewGroup) lens.getParent()).getChildAt(0);
		lens.getLocationInWindow(r);
		first.getLocationInWindow(c);
		assertTrue(r[1] == c[1] && r[0] >= c[0] + first.getWidth() && r[0] + lens.getWidth() <= list.getWidth());
	}
}
