package com.talrivio.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a BasePagerFragment: each tab is a fragment (made from its class name on first
 * show), a title and a tag for tracking. With childPages the pages live in the pager fragment's
 * child fragment manager, otherwise in the activity's.
 */
public class PagerTabInitializer extends FragmentPagerAdapter {

	private final BasePagerFragment owner;
	private final List<String> titles = new ArrayList<String>();
	private final List<String> classNames = new ArrayList<String>();
	private final List<Bundle> args = new ArrayList<Bundle>();
	private final List<String> tags = new ArrayList<String>();
	private final List<Fragment> fragments = new ArrayList<Fragment>();
	private final List<Integer> icons = new ArrayList<Integer>();

	public PagerTabInitializer(BasePagerFragment owner) {
		this(owner, false);
	}

	public PagerTabInitializer(BasePagerFragment owner, boolean childPages) {
		super(childPages ? owner.getChildFragmentManager() : owner.getFragmentManager());
		this.owner = owner;
	}

	public void addTab(String title, String className, Bundle bundle, String tag) {
		add(title, className, bundle, tag, null, 0);
	}

	public void addTab(String title, String className, Bundle bundle, String tag, int iconRes) {
		add(title, className, bundle, tag, null, iconRes);
	}

	public void addTab(Fragment fragment, String title) {
		add(title, fragment.getClass().getName(), null, title, fragment, 0);
	}

	private void add(String title, String className, Bundle bundle, String tag, Fragment fragment, int iconRes) {
		titles.add(title);
		classNames.add(className);
		args.add(bundle);
		tags.add(tag);
		fragments.add(fragment);
		icons.add(iconRes);
		notifyDataSetChanged();
		if (owner.tabStrip != null) {
			owner.tabStrip.notifyDataSetChanged();
			showIcons();
		}
	}

	/** Puts each tab's icon before its title; the strip makes its text tabs anew at each change. */
	void showIcons() {
		ViewGroup tabs = (ViewGroup) owner.tabStrip.getChildAt(0);
		for (int i = 0; i < tabs.getChildCount() && i < icons.size(); i++) {
			((TextView) tabs.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
		}
	}

	public String getTabTag(int position) {
		return tags.get(position);
	}

	void setTitle(int position, String title) {
		titles.set(position, title);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = fragments.get(position);
		if (fragment == null) {
			fragment = Fragment.instantiate(owner.getActivity(), classNames.get(position), args.get(position));
			fragments.set(position, fragment);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
