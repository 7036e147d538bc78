package com.talrivio.android.fragment;

import android.widget.BaseAdapter;

/** A list screen whose adapter AppInstallHelper redraws after an install click. */
interface AdapterListFragment {
	BaseAdapter getAdapter();
}
