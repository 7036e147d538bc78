package me.beldavia.api;

import android.content.Context;

import me.beldavia.cache.CacheUtil;
import me.beldavia.json.JsonObject;
import me.beldavia.model.DownloadResult;
import me.beldavia.net.http.ApiResponse;

/**
 * Asks the store what to do with an APK link: type 0 download it, 1 download replacedUrl instead,
 * 2 blocked (the store's alternatives are cached for UrlBlockedLoader).
 */
public final class UrlResolver {
	public static DownloadResult resolve(Context context, String url) {
		try {
			ApiResponse response = ApiClient.create(context, "http://api.store.example").setPath("apps/apkDownloadUrl").addParam("url", url).execute();
			if (response != null && response.getBody() instanceof JsonObject) {
				JsonObject body = (JsonObject) response.getBody();
				DownloadResult result = new DownloadResult();
				result.type = body.getInt("type");
				result.originalUrl = url;
				result.replacedUrl = body.optString("replacedUrl");
				CacheUtil.save(context, CacheUtil.DEFAULT_EXPIRY, AppListParser.parseAppList(response, body, 1), "apps/apkDownloadUrl", url);
				return result;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
