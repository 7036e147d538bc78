package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.ApiLoader;
import me.beldavia.cache.CacheEntry;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.SplashConfigProto.SplashConfig;

public final class SplashRequest extends ApiLoader {
	public static SplashRequest create(Context context) {
		return new SplashRequest(context, "config/splash");
	}
	
	private SplashRequest(Context context, String cacheKey) {
		super(context, cacheKey);
	}
	
	@Override
	protected final ApiResponse buildRequest(String apiRoot, String path, String... args) {
		return createClient("http://api.store.example", apiRoot).setPath(path).execute();
	}
	
	@Override
	protected final Object readCache(CacheEntry entry) {
		return entry.get(SplashConfig.class);
	}
	
	@Override
	protected final Object parseResponse(ApiResponse response, String cacheKey, String[] args) {
		return parseSplash(response, cacheKey, args);
	}
	
	private static SplashConfig parseSplash(ApiResponse response, String cacheKey, String... args) {
		try {
			JsonObject body = (JsonObject) response.getBody();
			
			if (body != null) {
				SplashConfig splash = new SplashConfig();
				
				splash.setImage(body.getString("image"));
				splash.setTime(body.getString("time"));
				splash.setTitle(body.getString("title"));
				splash.setLinkType(body.getInt("linkType"));
				splash.setLink(body.getString("link"));
				splash.setDelay(body.getInt("delay"));
				splash.setImageSize(body.getString("imageSize"));
				saveCache(response, splash, cacheKey, args);
				
				return splash;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
}
