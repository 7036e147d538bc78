package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.ApiLoader;
import me.beldavia.cache.CacheEntry;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.AppListProto.AppList;

public final class DeveloperAppsRequest extends ApiLoader {
	public static DeveloperAppsRequest create(Context context) {
		return new DeveloperAppsRequest(context, "apps/developer");
	}
	
	private DeveloperAppsRequest(Context context, String cacheKey) {
		super(context, cacheKey);
	}
	
	@Override
	protected final ApiResponse buildRequest(String apiRoot, String path, String... args) {
		return createClient("http://api.store.example", apiRoot).setPath(path).addParam("id", args[0]).addParam("page", args[1]).execute();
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
				AppList appList = AppListParser.parseAppList(response, body, Integer.valueOf(args[1]));
				saveCache(response, appList, cacheKey, args);
				return appList;
			}
			else if (response.getStatusCode() > 0) {
				// The server answered without a body: cache an empty list
				saveCache(response, new AppList(), cacheKey, args);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected final boolean isSuccess(ApiResponse response) {
		boolean success = super.isSuccess(response);
		
		// Any response carrying a status code counts as handled
		if (!success) {
			if (response.getStatusCode() > 0) {
				success = true;
			}
			else {
				success = false;
			}
		}
		
		return success;
	}
}
