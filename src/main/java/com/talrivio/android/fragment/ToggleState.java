/*
 * Mutable holder pairing a checked flag with its owning FeaturedListFragment.
 */
package com.talrivio.android.fragment;

final class ToggleState
{

    public ToggleState(FeaturedListFragment featuredListFragment, boolean flag)
    {
        owner = featuredListFragment;
        checked = flag;
    }

    public boolean checked;
    final FeaturedListFragment owner;
}
