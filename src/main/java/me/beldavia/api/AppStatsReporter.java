package me.beldavia.api;

import android.content.Context;

import me.beldavia.bean.ScanResult;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.AppDetailsProto.AppDetails;

/** Reports app downloads, installs and uninstalls to the store, and resolves scanned links. */
public final class AppStatsReporter {
	private static final String HOST = "http://api.store.example";

	public static void report(Context context, String appId, int sourceId, int sourceType) {
		ApiClient.create(context, HOST).setPath("log/download").addParam("id", appId).addParam("sourceId", sourceId)
				.addParam("sourceType", sourceType).execute();
	}

	public static void report(Context context, String packageName, String deviceId) {
		ApiClient.create(context, HOST).setPath("log/installed").addParam("pkg", packageName).addParam("deviceId", deviceId).execute();
	}

	public static void reportUninstall(Context context, String packageName, String appName) {
		ApiClient.create(context, HOST).setPath("log/uninstall").addParam("pkg", packageName).addParam("name", appName).execute();
	}

	/** What a scanned link stands for (type 1 app details, 2 not found, 4 download), or null without an answer. */
	public static ScanResult resolveLink(Context context, String url) {
		try {
			ApiResponse response = ApiClient.create(context, HOST).setPath("apps/resolve_link").addParam("url", url).execute();
			if (response != null && response.getBody() instanceof JsonObject) {
				JsonObject body = (JsonObject) response.getBody();
				ScanResult result = new ScanResult();
				result.type = body.getInt("type");
				JsonObject details = body.getObject("details");
				if (details != null) {
					result.details = AppListParser.parse(new AppDetails(), details);
				}
				return result;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
