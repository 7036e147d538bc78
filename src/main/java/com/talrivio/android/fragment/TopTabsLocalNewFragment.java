/*
 * Local-new list fragment whose loader can deliver results twice: once as its return value, and
 * again through LocalNewLoadCallback, which posts to this fragment's LocalNewHandler so a fresher
 * first page can replace the shown list.
 */
package com.talrivio.android.fragment;

import android.os.Handler;
import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.AppListItemProto;

public class TopTabsLocalNewFragment extends AppRankingListFragment
{
    public static int totalCount = 0;
    
    static int pageCount = 0;
    
    /**
     * Created with the fragment and handed to every loader, bound to the looper of the thread that
     * builds the fragment.
     */
    private Handler handler = new LocalNewHandler(this);
    
    @Override
    protected int getListType()
    {
        return 0;
    }

    @Override
    protected Loader<List<AppListItemProto.AppListItem>> createLoader(int listLayout)
    {
        return new TopTabsLocalNewLoader(handler, getActivity(), listLayout);
    }
    
    public TopTabsLocalNewFragment()
    {
        super();
    }

    @Override
    protected int getListLayout()
    {
        return pageCount;
    }

    @Override
    protected String getStatCategory()
    {
        return "Local New";
    }
    
    @Override
    protected int getRequestType()
    {
        return totalCount;
    }
}
