/*
 * Adapter callbacks for the reviews list. Once a load finishes or no data remains, they run the
 * base handling and then turn on the header and footer dividers that ReviewsFragment left off
 * during setup. Each step is skipped for a detached fragment.
 */
package com.talrivio.android.fragment;

import com.talrivio.android.base.AdapterCallbacks;

final class ReviewsListListener extends AdapterCallbacks {
    final ReviewsFragment owner;

    @Override
    public final void onLoadComplete()
    {
        if (owner.isAdded())
        {
            super.onLoadComplete();
            // getListView can throw IllegalStateException when the list's content view is not
            // available; in that case the exception is logged and the dividers stay off.
            try
            {
                owner.getListView().setHeaderDividersEnabled(true);
                owner.getListView().setFooterDividersEnabled(true);
                return;
            }
            catch (IllegalStateException illegalstateexception)
            {
                illegalstateexception.printStackTrace();
            }
        }
    }

    @Override
    public final void onNoMoreData()
    {
        if (owner.isAdded())
        {
            super.onNoMoreData();
            try
            {
                owner.getListView().setHeaderDividersEnabled(true);
                owner.getListView().setFooterDividersEnabled(true);
                return;
            }
            catch (IllegalStateException illegalstateexception)
            {
                illegalstateexception.printStackTrace();
            }
        }
    }

    ReviewsListListener(ReviewsFragment reviewsfragment)
    {
        super(reviewsfragment);
        owner = reviewsfragment;
    }
}
