/*
 * Handles the search menu item opening and closing for a SearchFragment. Opening un-iconifies its
 * SearchView so the text field shows at once. Closing works as a back step over the fragment's
 * child back stack: it pops one entry and shows the recommend page, or finishes the activity when
 * there is nothing to pop or the pop throws.
 */
package com.talrivio.android.fragment;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class ActionExpandListener implements MenuItemCompat.OnActionExpandListener {

    final SearchFragment fragment;

    ActionExpandListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        fragment.searchView.setIconified(false);
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        if (fragment.isAdded()) {
            int backstackCnt = fragment.getChildFragmentManager().getBackStackEntryCount();
            // Zero entries means no search result was pushed, so closing the search leaves the
            // screen instead of popping.
            if (backstackCnt == 0) {
                fragment.getActivity().finish();
            } else {
                try {
                    if (fragment.getChildFragmentManager().popBackStackImmediate()) {
                        fragment.showRecommendFragment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.getActivity().finish();
                }
            }
        }
        return true;
    }
}
