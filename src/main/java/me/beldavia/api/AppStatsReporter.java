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
		ApiClient.create(context, HOST).setPath("log/install").addParam("pkg", packageName).addParam("deviceId", deviceId).execute();
	}

	public static void reportUninstall(Context context, String packageName, String appName) {
		ApiClient.create(context, HOST).setPath("log/uninstall").addParam("pkg", packageName).addParam("name", appName).execute();
	}

	/** A scanned link the store knows is shown as its app's details (type 1); null when it is not known. */
	public static ScanResult resolveLink(Context context, String url) {
		ApiResponse response = ApiClient.create(context, HOST).setPath("apps/resolve").addParam("url", url).execute();
		if (response == null || response.getStatusCode() != 200 || !(response.getBody() instanceof JsonObject)) {
			return null;
		}
		ScanResult result = new ScanResult();
		result.type = 1;
		result.details = AppListParser.parse(new AppDetails(), (JsonObject) response.getBody());
		return result;
	}
}
