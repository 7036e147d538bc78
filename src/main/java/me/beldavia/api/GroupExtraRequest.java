package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.ApiLoader;
import me.beldavia.cache.CacheEntry;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.GroupExtraListProto.GroupExtraList;
import me.beldavia.protobuf.GroupExtraProto.GroupExtra;

public final class GroupExtraRequest extends ApiLoader {
	public GroupExtraRequest(Context context, String cacheKey) {
		super(context, cacheKey);
	}
	
	@Override
	protected final ApiResponse buildRequest(String apiRoot, String path, String... args) {
		return createClient("http://api.store.example", apiRoot).setPath(path).addParam("id", args[0]).addParam("page", args[1]).execute();
	}
	
	@Override
	protected final Object readCache(CacheEntry entry) {
		return entry.get(GroupExtraList.class);
	}
	
	@Override
	protected final Object parseResponse(ApiResponse response, String cacheKey, String[] args) {
		return parseGroupExtras(response, cacheKey, args);
	}
	
	private static GroupExtraList parseGroupExtras(ApiResponse response, String cacheKey, String... args) {
		try {
			JsonObject body = (JsonObject) response.getBody();
			
			if (body != null) {
				GroupExtraList groupExtraList = new GroupExtraList();
				
				groupExtraList.setId(Integer.valueOf(args[0]));
				groupExtraList.setPage(Integer.valueOf(args[1]));
				groupExtraList.setPagesCount(body.getInt("pagesCount"));
				groupExtraList.setTitle(body.getString("title"));
				
				ConfigNode groupList = body.getArray("groupList");
				if(groupList != null){
					int groupListCount = groupList.size();
					
					for(int i = 0; i < groupListCount; i++){
						GroupExtra groupExtra = new GroupExtra();
						
						JsonObject draw = groupList.getObject(i);
						int type = draw.getInt("type");
						
						
						groupExtra.setType(type);
						switch (type) {
							case 0:
								JsonObject imageTitleJson = draw.getObject("imageTitle");
								GroupExtra.ImageTitle iamgeTitle = new GroupExtra.ImageTitle();
								
								iamgeTitle.setImageUrl(imageTitleJson.getString("imageUrl"));
								iamgeTitle.setDescription(imageTitleJson.getString("description"));
								groupExtra.setImageTitle(iamgeTitle);
								break;
							case 1:
								JsonObject groupTitleJson = draw.getObject("groupTitle");
								GroupExtra.GroupTitle groupTitle = new GroupExtra.GroupTitle();
								
								groupTitle.setTitle(groupTitleJson.getString("title"));
								groupTitle.setDescription(groupTitleJson.getString("description"));
								groupExtra.setGroupTitle(groupTitle);
								break;
							case 2:
								JsonObject app = draw.getObject("app");
								groupExtra.setApp(AppListParser.parseApp(AppListParser.parseAppHeader(app), app));
								break;
						}
						groupExtraList.addGroupExtra(groupExtra);
					}
				}
				saveCache(response, groupExtraList, cacheKey, args);
				
				return groupExtraList;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
}
