/*
 * Applies a hint string to the parent SearchFragment of the handler's fragment, opening the search
 * item first if it is closed. Nothing happens when that parent is missing or detached.
 */
package com.talrivio.android.fragment;

final class HintRunnable implements Runnable {

    final RecommendHandler.Search handler;
    final String hint;

    HintRunnable(RecommendHandler.Search recommendHandler, String str) {
        handler = recommendHandler;
        hint = str;
    }

    @Override
    public final void run() {
        SearchFragment parentFragment = (SearchFragment) handler.fragment.getParentFragment();
        if (parentFragment != null && parentFragment.isAdded()) {
            if (!parentFragment.isSearchExpanded()) {
                parentFragment.expandSearch();
            }
            parentFragment.setQueryHint(hint);
        }
    }
}
