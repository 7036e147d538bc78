/*
 * Posted to the view queue by RecommendFragment.onCreateView, it opens the parent SearchFragment's
 * search item unless that parent is missing, detached or already expanded.
 */
package com.talrivio.android.fragment;

final class ExpandSearchRunnable implements Runnable {

    final RecommendFragment fragment;

    ExpandSearchRunnable(RecommendFragment frag) {
        fragment = frag;
    }

    @Override
    public final void run() {
        SearchFragment parentFragment = (SearchFragment) fragment.getParentFragment();
        if (parentFragment != null && parentFragment.isAdded() && !parentFragment.isSearchExpanded()) {
            parentFragment.expandSearch();
        }
    }
}
