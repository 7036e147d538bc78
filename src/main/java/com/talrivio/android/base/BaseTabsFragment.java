package com.talrivio.android.base;

import android.os.Bundle;
import android.view.View;

/**
 * A BasePagerFragment whose tabs are fragment instances added in addTabs.
 */
public abstract class BaseTabsFragment extends BasePagerFragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTabInitializer(new PagerTabInitializer(this, true));
	}
}
