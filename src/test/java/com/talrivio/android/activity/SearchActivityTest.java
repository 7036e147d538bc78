package com.talrivio.android.activity;

import static com.talrivio.android.activity.TopicHomeActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
import android.widget.Button;

import com.talrivio.android.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrivio.android.fragment.SearchFragment;
import com.talrivio.android.fragment.SearchResultFragment;
import com.talrivio.android.search.BeldaViaSuggestionProvider;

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
public class SearchActivityTest {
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

	private SearchFragment search;

	private ListFragment search(String query) {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		search = (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
		search.searchText.setText(query);
		search.submitCurrentQuery();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListFragment) search.getChildFragmentManager().findFragmentByTag(SearchResultFragment.class.getName() + query);
	}

	@Test
	public void opensWithRecommendations() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		find(activity.findViewById(R.id.search_recommand_gv), "Racing");
	}

	@Test
	public void unknownWordShowsChangeKeyword() {
		ListFragment results = search("qwxz");
		find(results.getView().findViewById(R.id.empty_layout), results.getString(R.string.suggest_1));
		Button button = (Button) results.getView().findViewById(R.id.btn_reload);
		assertEquals(results.getString(R.string.change_keyword), button.getText().toString());
	}

	@Test
	public void typedQueryListsMatchesAndIsSuggestedAgain() throws Exception {
		ListFragment results = search("sudoku");
		find(results.getListView(), "Sudoku");

		CursorAdapter adapter = (CursorAdapter) search.searchText.getAdapter();
		Cursor suggestions = adapter.runQueryOnBackgroundThread("sud");
		for (int i = 0; i < 100 && suggestions.getCount() == 0; i++) {
			Thread.sleep(20);
			suggestions = adapter.runQueryOnBackgroundThread("sud");
		}
		suggestions.moveToFirst();
		assertEquals("sudoku", suggestions.getString(BeldaViaSuggestionProvider.TEXT_COLUMN_INDEX));
	}
}
