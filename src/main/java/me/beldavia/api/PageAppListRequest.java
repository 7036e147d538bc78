package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.ApiLoader;
import me.beldavia.cache.CacheEntry;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.AppListProto.AppList;

public final class PageAppListRequest extends ApiLoader {
	public PageAppListRequest(Context context, String cacheKey) {
		super(context, cacheKey);
	}
	
	@Override
	protected final ApiResponse buildRequest(String apiRoot, String path, String... args) {
		return createClient("http://api.store.example", apiRoot).setPath(path).addParam("page", args[0]).execute();
	}
	
	@Override
	protected final Object readCache(CacheEntry entry) {
		return entry.get(AppList.class);
	}
	
	@Override
	protected final Object parseResponse(ApiResponse response, String cacheKey, String[] args) {
		return parseAppList(response, cacheKey, args);
	}
	
	private static AppList parseAppList(ApiResponse response, String cacheKey, String... args) {
		try {
			JsonObject body = (JsonObject) response.getBody();
			
			if (body != null) {
				AppList appList = AppListParser.parseAppList(response, body, Integer.valueOf(args[0]));
				saveCache(response, appList, cacheKey, args);
				return appList;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
}
