/*
 * Hosts SearchFragment, passing it the launch intent's extras and tagging it with its class name.
 * It adds a toolbar action that submits the fragment's current query.
 */
package com.talrivio.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.base.DataSource;
import com.talrivio.android.fragment.SearchFragment;

public class SearchActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(SearchFragment.class, getIntent().getExtras(),
				SearchFragment.class.getName(), false, TransitionType.DISABLE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menusearch, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_search_go:
			// The fragment is found by the same class-name tag used in onCreate. If it is missing
			// or of another type, the click is ignored.
			Fragment fragment = getSupportFragmentManager()
					.findFragmentByTag(SearchFragment.class.getName());
			if (fragment != null && fragment instanceof SearchFragment) {
				SearchFragment searchFragment = (SearchFragment) fragment;
				searchFragment.submitCurrentQuery();
			}
			break;

		default:
			break;
		}

		// This returns true for every item, so unmatched items never reach the superclass handler.
		return true;
	}

	/**
	 * Each call builds a new DataSource. Nothing is cached between calls.
	 */
	public DataSource getDataSource() {
		return new DataSource();
	}
}
