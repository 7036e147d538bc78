package com.talrivio.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.talrivio.android.R;

/**
 * A screen of tabs over a ViewPager. Subclasses add their pages in addTabs, through the
 * PagerTabInitializer they set; the pager opens on getDefaultPage and showDescription runs for
 * each page shown.
 */
public abstract class BasePagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	public ViewPager viewPager;
	public PagerSlidingTabStrip tabStrip;
	public PagerTabInitializer tabAdapter;
	public View loadingView;

	protected abstract void addTabs();

	protected int getDefaultPage() {
		return 0;
	}

	/** Adds the tab of the given id; a null title means its default title. */
	protected void showTab(int id, String title) {
	}

	/** Called with the page shown. */
	protected void showDescription(int position) {
	}

	/** Key of the tab setup kept by SyncService. */
	protected String getSyncType() {
		return null;
	}

	protected String[] getCategoryArgs() {
		return null;
	}

	protected boolean isCategoryTitled() {
		return false;
	}

	public String getPageTitle() {
		return null;
	}

	protected Boolean isAutoLoad() {
		return Boolean.FALSE;
	}

	protected void startLoad() {
	}

	protected View createView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.pager_tabs, null, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createView();
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
		loadingView = view.findViewById(R.id.loading_layout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isAutoLoad()) {
			startLoad();
		} else {
			addTabs();
		}
		if (getPageTitle() != null) {
			setActionBarTitle(getPageTitle());
		}
		int page = getDefaultPage();
		if (tabAdapter != null && page < tabAdapter.getCount()) {
			viewPager.setCurrentItem(page, false);
			showDescription(page);
		}
	}

	public final void setTabInitializer(PagerTabInitializer initializer) {
		tabAdapter = initializer;
		viewPager.setAdapter(initializer);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(this);
	}

	public final void updateTabTitle(int position, String title) {
		tabAdapter.setTitle(position, title);
		tabStrip.notifyDataSetChanged();
		tabAdapter.showIcons();
	}

	public final void setActionBarTitle(String title) {
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
	}

	public final void setMenuShown(boolean shown) {
		setHasOptionsMenu(shown);
	}

	public final void setLoading(boolean loading) {
		if (loadingView != null) {
			loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onPageSelected(int position) {
		showDescription(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
