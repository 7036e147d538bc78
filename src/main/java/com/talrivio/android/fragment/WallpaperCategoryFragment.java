/*
 * Pager fragment for one wallpaper category with two tabs, top and newest. Each tab hosts a child
 * fragment whose bundle carries the category id and name. The id and name are read from arguments
 * in onCreate before the base class runs. Each tab's tag is a page path that showDescription sends
 * to analytics.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;

import com.talrivio.android.R;
import com.talrivio.android.base.BasePagerFragment;
import com.talrivio.android.base.PagerTabInitializer;

import me.beldavia.utility.Analytics;

public class WallpaperCategoryFragment extends BasePagerFragment {
	private String categoryName = "";
	private int categoryId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle arg = getArguments();
		// The fields are filled before super.onCreate runs; without arguments they keep -1 and an
		// empty name.
		if (arg != null) {
			categoryId = arg.getInt("CATER", -1);
			categoryName = arg.getString("CATER_DETAIL", "");
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public final int getDefaultPage() {
		return 0;
	}

	@Override
	public final void addTabs() {
		setTabInitializer(new PagerTabInitializer(this, true));

		// 704 and 705 are the only ids showTab handles; any other id adds no tab.
		showTab(704, null);
		showTab(705, null);

		tabStrip.setShouldExpand(true);
	}

	@Override
	protected final String[] getCategoryArgs() {
		// A single-element array with the category id as text, which showTab parses back to an
		// int.
		return new String[] { String.valueOf(categoryId) };
	}

	@Override
	public final String getPageTitle() {
		return null;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		setActionBarTitle(categoryName);
		setLoading(false);
	}

	@Override
	protected final boolean isCategoryTitled() {
		return true;
	}

	@Override
	protected final void showTab(int id, String title) {
		// An empty title is treated like null, so the tab falls back to its default string.
		if (title != null && title.length() == 0) {
			title = null;
		}

		Bundle bundle = new Bundle();
		switch (id) {
		case 704:
			// Example: categoryId 7 yields args {"7"}, parsed back to 7 for the child's bundle.
			bundle.putInt("DETAIL_CHILD_CATER_ID", Integer.valueOf(this.getCategoryArgs()[0]));
			bundle.putString("GA_CATEGORY_NAME", categoryName);
			tabAdapter.addTab(title == null ? getString(R.string.wallpaper_title_top) : title,
					CategoryTopWallpaperFragment.class.getName(), bundle, "wallpapers_categories/" + categoryName + "/Top");
			break;
		case 705:
			bundle.putInt("DETAIL_CHILD_CATER_ID", Integer.valueOf(this.getCategoryArgs()[0]));
			bundle.putString("GA_CATEGORY_NAME", categoryName);
			tabAdapter.addTab(title == null ? getString(R.string.wallpaper_title_new) : title,
					CategoryNewestWallpaperFragment.class.getName(), bundle, "wallpapers_categories/" + categoryName + "/New");
			break;
		default:
		}
	}

	@Override
	protected final void showDescription(int id) {
		// Looks up the tag stored for this tab by addTab and logs it as a page view.
		String loggerUrl = tabAdapter.getTabTag(id);
		Analytics.trackPage(this.getActivity(), loggerUrl);
	}
}
