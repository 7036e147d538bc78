package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.TopicHomeListProto;

public final class TopicHomeLoader extends AppListLoader<TopicHomeListProto.TopicHomeList.TopicHomeListItem> {
    
	private int page = 0;
	
	public TopicHomeLoader(Context context, int page) {
		super(context);
		this.page = page;
	}
	
    
    /**
     * The page is sent as the request's only argument. pageCount is reset to 0 first, so a null or
     * empty response leaves it at 0, and the method returns null.
     */
    @Override
    public final List<TopicHomeListProto.TopicHomeList.TopicHomeListItem> loadItems() {
        List<TopicHomeListProto.TopicHomeList.TopicHomeListItem> appList = null;

        Context context = getContext();
		ApiRequest request = new ApiRequest(context, "apps/topic/home");
		TopicHomeListProto.TopicHomeList rp = (TopicHomeListProto.TopicHomeList) request.execute(new String[]{String.valueOf(page)});
		
		// The title resource comes from the request every time, even when the response is empty.
		TopicHomeFragment.titleResId = request.getTitleResId();
		TopicHomeFragment.pageCount = 0;
		if (rp != null && (rp.getTopicGroupCount() > 0)) {
			TopicHomeFragment.pageCount = rp.getPagesCount();
			appList = rp.getTopicGroupList();
		}
        
        return appList;
    }
    
}
