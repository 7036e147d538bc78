/*
 * Shows the featured groups from FeaturedGroupOneLoader, which writes the static totalCount and
 * hasItems that getLayoutMode and getPageCount return; hasItems starts at 1.
 */
package com.talrivio.android.fragment;

import android.support.v4.content.Loader;

import java.util.List;

import me.beldavia.protobuf.FeaturedGroupProto;

public class FeaturedGroupOneFragment extends FeaturedListFragment {

	public static int totalCount = 0;
    
    public static int hasItems = 1;
	
    @Override
    protected final int getLayoutMode() {
        return totalCount;
    }

	@Override
	protected final int getPageCount() {
		return hasItems;
	}
	
	@Override
	protected final Loader<List<FeaturedGroupProto.FeaturedGroup>> createFeaturedLoader() {
		return new FeaturedGroupOneLoader(this.getActivity());
	}

}
