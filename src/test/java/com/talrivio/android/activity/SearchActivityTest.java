package com.talrivio.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.talrivio.android.AppStart;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.fragment.SearchFragment;
import com.talrivio.android.fragment.SearchResultFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	@BeforeClass
	public static void serve() {
		AppStart.serve();
	}

	/** From the program's start: the main toolbar's search button opens the search screen. */
	static SearchFragment openSearch() {
		MainActivity main = AppStart.main();
		AppStart.touch(AppStart.scrolled(main).findViewById(R.id.search));
		SearchActivity activity = AppStart.follow(main);
		return (SearchFragment) activity.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
	}

	/** Types query into the search box, presses the keyboard's search key and waits for the results. */
	static ListFragment search(SearchFragment search, String query) {
		search.searchText.setText(query);
		search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return results(search, query);
	}

	private static ListFragment results(SearchFragment search, String query) {
		ListFragment[] results = new ListFragment[1];
		assertTrue(AppStart.await(() -> {
			results[0] = (ListFragment) search.getChildFragmentManager().findFragmentByTag(SearchResultFragment.class.getName() + query);
			return results[0] != null && results[0].getView() != null && (results[0].getListAdapter().getCount() > 0
					|| results[0].getView().findViewById(R.id.empty_layout).isShown());
		}));
		return results[0];
	}

	private static SearchView box(SearchFragment search) {
		View box = search.searchText;
		while (!(box instanceof SearchView)) {
			box = (View) box.getParent();
		}
		return (SearchView) box;
	}

	/** The shown view under root whose text is text, or null. */
	public static View shown(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = shown(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void toolbarSearchOpensWithRecommendations() {
		SearchFragment search = openSearch();
		assertTrue(AppStart.await(() -> shown(search.getView(), "Racing") != null));
		// all three hot items are drawn
		assertTrue(shown(search.getView(), "notes") != null && shown(search.getView(), "Kart") != null);
		assertEquals("puzzle", box(search).getQueryHint().toString());
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void typedQueryListsMatchesAndIsOfferedAgain() {
		ListFragment results = search(openSearch(), "sudoku");
		assertTrue(AppStart.await(() -> shown(results.getListView(), "Sudoku") != null));

		SearchFragment again = openSearch();
		again.searchText.setText("sud");
		assertTrue(AppStart.await(() -> again.searchText.getAdapter().getCount() == 1));
		// the offered query reads on the popup (shown as in a focused window): its text stands out from the popup's background
		again.searchText.showDropDown();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		TextView offer = (TextView) ((android.widget.ListPopupWindow) ReflectionHelpers.getField(again.searchText, "mPopup")).getListView().getChildAt(0);
		Bitmap drawn = Bitmap.createBitmap(offer.getRootView().getWidth(), offer.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
		offer.getRootView().draw(new Canvas(drawn));
		int[] at = new int[2];
		offer.getLocationInWindow(at);
		assertTrue(Math.abs(Color.luminance(offer.getCurrentTextColor()) - Color.luminance(drawn.getPixel(at[0] + 1, at[1] + 1))) > 0.5f);
		again.searchText.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("sudoku", box(again).getQuery().toString());
		ListFragment offered = results(again, "sudoku");
		assertTrue(AppStart.await(() -> shown(offered.getListView(), "Sudoku") != null));
	}

	@Test
	public void emptySearchRunsTheHintsKeywordAndFindsApps() {
		SearchFragment search = openSearch();
		assertTrue(AppStart.await(() -> "puzzle".equals(String.valueOf(box(search).getQueryHint()))));
		search.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListFragment results = results(search, "puzzle");
		assertTrue(AppStart.await(() -> shown(results.getListView(), "Mahjong") != null));
	}

	@Test
	public void unknownWordShowsChangeKeyword() {
		ListFragment results = search(openSearch(), "qwxz");
		View empty = results.getView().findViewById(R.id.empty_layout);
		assertTrue(shown(empty, results.getString(R.string.suggest_1)) != null);
		assertTrue(shown(results.getView(), results.getString(R.string.change_keyword)) != null);
	}

	@Test
	public void hotItemOfAnAppNotInstalledOpensItsDetails() {
		SearchFragment search = openSearch();
		assertTrue(AppStart.await(() -> shown(search.getView(), "Racing") != null));
		GridView hot = (GridView) shown(search.getView(), "Racing").getParent().getParent();
		for (int i = 0; i < hot.getAdapter().getCount(); i++) {
			View item = hot.getAdapter().getView(i, null, hot);
			if ("Kart".equals(((TextView) item.findViewById(R.id.search_recommand_item_tv)).getText().toString())) {
				item.performClick();
			}
		}
		AppDetailsActivity details = AppStart.follow(search.getActivity());
		assertTrue(AppStart.await(() -> "Kart".equals(((TextView) details.findViewById(R.id.app_names)).getText().toString())));
	}
}
