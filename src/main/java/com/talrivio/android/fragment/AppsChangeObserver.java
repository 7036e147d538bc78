/*
 * Content observer that redraws the must-have grid when the observed data changes. Its no-argument
 * Handler ties delivery to the looper of the thread that builds the observer.
 */
package com.talrivio.android.fragment;

import android.database.ContentObserver;
import android.os.Handler;

final class AppsChangeObserver extends ContentObserver {
    final MustHaveFragment fragment;

    public AppsChangeObserver(MustHaveFragment mustHaveFragment) {
        super(new Handler());
        this.fragment = mustHaveFragment;
    }

    @Override
    public final void onChange(boolean flag) {
        // Ignores changes once the fragment is detached or before its grid adapter exists.
        if (fragment.isAdded() && fragment.gridAdapter != null) {
            fragment.gridAdapter.notifyDataSetChanged();
        }
    }
}
