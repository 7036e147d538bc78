/*
 * Content observer that makes the fragment's adapter redraw its rows on each change, and does
 * nothing while the fragment is detached or has no adapter.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class DataChangeObserver extends ContentObserver {
    final BaseExtraAppListFragment fragment;

    public DataChangeObserver(BaseExtraAppListFragment fragment) {
        // new Handler() binds to the constructing thread's Looper, so onChange runs on that
        // thread.
        super(new Handler());
        this.fragment = fragment;
    }

    @Override
    public void onChange(final boolean selfChange) {
        if (fragment.isAdded() && fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
