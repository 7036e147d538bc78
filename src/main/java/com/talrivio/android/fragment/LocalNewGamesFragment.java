/*
 * Games variant of the local-new ranking list. Its loader is a LocalNewGamesPageLoader, which
 * writes totalCount and pageCount after each fetch, and the getters below hand those shared static
 * values back to the base list fragment.
 */
package com.talrivio.android.fragment;

import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class LocalNewGamesFragment extends AppRankingListFragment
{
    public static int totalCount = 0;
    
    static int pageCount = 0;
    @Override
    protected int getListType()
    {
        return 0;
    }

    @Override
    protected Loader<List<AppListItemProto.AppListItem>> createLoader(int listLayout)
    {
        // The layout argument is passed through as the loader's list type.
        return new LocalNewGamesPageLoader(getActivity(), listLayout);
    }
    
    public LocalNewGamesFragment()
    {
        super();
    }

    @Override
    protected int getListLayout()
    {
        return pageCount;
    }

    @Override
    protected int getRequestType()
    {
        return totalCount;
    }
    
    @Override
    protected String getStatCategory()
    {
        return "games/Local New";
    }

}
