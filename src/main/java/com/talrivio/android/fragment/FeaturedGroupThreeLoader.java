/*
 * Requests featured groups with the argument "3", stores the request's total count in
 * FeaturedAppsFragment and sets its hasItems to 1 or 0 by whether any group came back.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.FeaturedRequest;
import me.beldavia.protobuf.FeaturedGroupListProto;
import me.beldavia.protobuf.FeaturedGroupListProto.FeaturedGroupList;
import me.beldavia.protobuf.FeaturedGroupProto;

public final class FeaturedGroupThreeLoader extends BaseAsyncLoader<FeaturedGroupProto.FeaturedGroup> {
 
	 public FeaturedGroupThreeLoader(Context context) {
	        super(context);
	    }
	
	@Override
    public final List<FeaturedGroupProto.FeaturedGroup> loadItems() {
        FeaturedRequest request = FeaturedRequest.create(getContext());
        FeaturedGroupListProto.FeaturedGroupList list = (FeaturedGroupList) request.execute(new String[]{ "3" });
        FeaturedAppsFragment.totalCount = request.getTotalCount();
        if ( list != null && list.getFeaturedGroupCount() > 0 )
        	FeaturedAppsFragment.hasItems = 1;
        else
        	FeaturedAppsFragment.hasItems = 0;
        
         // The group list is returned even when empty; null comes back only when the response
         // itself is null.
         return list == null ? null : list.getFeaturedGroupList(); 

   }

}
