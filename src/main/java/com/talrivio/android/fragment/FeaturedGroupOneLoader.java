/*
 * Requests featured groups with the argument "1", stores the request's total count in
 * FeaturedGroupOneFragment and sets its hasItems to 1 or 0 by whether any group came back.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.FeaturedRequest;
import me.beldavia.protobuf.FeaturedGroupListProto;
import me.beldavia.protobuf.FeaturedGroupListProto.FeaturedGroupList;
import me.beldavia.protobuf.FeaturedGroupProto;

public final class FeaturedGroupOneLoader extends BaseAsyncLoader<FeaturedGroupProto.FeaturedGroup> {

	public FeaturedGroupOneLoader(Context context) {
		super(context);
	}
		
    @Override
    public final List<FeaturedGroupProto.FeaturedGroup> loadItems() {
        FeaturedRequest request = FeaturedRequest.create(getContext());
        FeaturedGroupListProto.FeaturedGroupList list = (FeaturedGroupList) request.execute(new String[]{ "1" });
         FeaturedGroupOneFragment.totalCount = request.getTotalCount();
         if ( list != null && list.getFeaturedGroupCount() > 0 )
        	 FeaturedGroupOneFragment.hasItems = 1;
         else
        	 FeaturedGroupOneFragment.hasItems = 0;
         // The group list is returned even when empty; null comes back only when the response
         // itself is null.
         return list == null ? null : list.getFeaturedGroupList(); 

    }

}
