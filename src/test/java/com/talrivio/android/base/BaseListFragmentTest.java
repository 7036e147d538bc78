package com.talrivio.android.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseListFragmentTest {

	static List<List<String>> pages;

	public static class PageListFragment extends BaseListFragment {
		PageAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);
			return inflater.inflate(R.layout.app_list, container, false);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			getListView().addFooterView(footerView);
			adapter = new PageAdapter(this);
			setListAdapter(adapter);
			getListView().setOnScrollListener(adapter);
		}

		@Override
		public String getTitle() {
			return "nothing here";
		}
	}

	static final class PageAdapter extends PagedListAdapter<String> {
		final PageListFragment fragment;

		PageAdapter(PageListFragment fragment) {
			super(fragment.getActivity(), 1, new AdapterCallbacks(fragment));
			this.fragment = fragment;
		}

		@Override
		public int getTotalPages() {
			return pages.size() - 1;
		}

		@Override
		public void loadPage(int p) {
			fragment.getLoaderManager().initLoader(p, null, this);
		}

		@Override
		public void reloadPage(int p) {
			fragment.getLoaderManager().restartLoader(p, null, this);
		}

		@Override
		public Loader onCreateLoader(int id, Bundle args) {
			return new PageLoader(activity, pages.get(id));
		}

		@Override
		protected View createItemView(int position) {
			return new TextView(activity);
		}

		@Override
		protected void bindView(View view, Object item) {
			((TextView) view).setText((String) item);
		}
	}

	static final class PageLoader extends Loader<List<String>> {
		final List<String> data;

		PageLoader(Context context, List<String> data) {
			super(context);
			this.data = data;
		}

		@Override
		protected void onStartLoading() {
			deliverResult(data);
		}
	}

	private static List<String> page(int from, int count) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			list.add("item " + (from + i));
		}
		return list;
	}

	private PageListFragment show() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PageListFragment fragment = new PageListFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		return fragment;
	}

	@Test
	public void loadsPageOneThenPageTwoAtTheEnd() {
		pages = new ArrayList<List<String>>();
		pages.add(null);
		pages.add(page(0, 40));
		pages.add(page(40, 5));
		PageListFragment fragment = show();
		assertEquals(40, fragment.adapter.getItems().size());
		assertEquals(View.VISIBLE, fragment.loadingMoreView.getVisibility());

		ListView list = fragment.getListView();
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(45, fragment.adapter.getItems().size());
		assertEquals(View.GONE, fragment.loadingMoreView.getVisibility());
		assertEquals(View.GONE, fragment.emptyView.getVisibility());
	}

	@Test
	public void showsEmptyViewWhenPageOneIsEmpty() {
		pages = new ArrayList<List<String>>();
		pages.add(null);
		pages.add(Collections.<String>emptyList());
		PageListFragment fragment = show();
		assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
		assertEquals("nothing here", fragment.emptyText.getText().toString());
		assertEquals(View.GONE, fragment.loadingMoreView.getVisibility());
	}
}
