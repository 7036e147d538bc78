package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.ApiLoader;
import me.beldavia.cache.CacheEntry;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.FeaturedGroupListProto.FeaturedGroupList;
import me.beldavia.protobuf.FeaturedGroupProto.FeaturedGroup;
import me.beldavia.protobuf.FeaturedProto.Featured;

public final class FeaturedRequest extends ApiLoader {
	public static FeaturedRequest create(Context context) {
		return new FeaturedRequest(context, "apps/recommend");
	}
	
	private FeaturedRequest(Context context, String cacheKey) {
		super(context, cacheKey);
	}
	
	@Override
	protected final ApiResponse buildRequest(String apiRoot, String path, String... args) {
		return createClient("http://api.store.example", apiRoot).setPath(path).addParam("id", args[0]).execute();
	}
	
	@Override
	protected final Object readCache(CacheEntry entry) {
		return entry.get(FeaturedGroupList.class);
	}
	
	@Override
	protected final Object parseResponse(ApiResponse response, String cacheKey, String[] args) {
		return parseFeatured(response, cacheKey, args);
	}
	
	private static FeaturedGroupList parseFeatured(ApiResponse response, String cacheKey, String... args) {
		try {
			JsonObject body = (JsonObject) response.getBody();
			
			if (body != null) {
				FeaturedGroupList groupList = new FeaturedGroupList();
				ConfigNode groups = body.getArray("groupList");
				
				if (groups != null) {
					for (int i = 0; i < groups.size(); i++) {
						JsonObject groupItem = groups.getItem(i);
						FeaturedGroup group = new FeaturedGroup();
						
						group.setTitle(groupItem.getString("groupName"));
						ConfigNode items = groupItem.getArray("itemList");
						
						if (items != null) {
							for (int j = 0; j < items.size(); j++) {
								JsonObject featuredItem = items.getItem(j);
								Featured featured = new Featured();
								
								featured.setLink(featuredItem.getString("link"));
								featured.setLinkType(featuredItem.getInt("linkType"));
								featured.setPhoto(featuredItem.getString("photo"));
								featured.setTitle(featuredItem.getString("title"));
								group.addFeatured(featured);
							}
						}
						
						groupList.addFeaturedGroup(group);
					}
				}
				
				saveCache(response, groupList, cacheKey, args);
				
				return groupList;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
}
