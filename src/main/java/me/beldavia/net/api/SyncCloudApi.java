package me.beldavia.net.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import me.beldavia.api.ApiClient;
import me.beldavia.bean.CloudAppBean;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;

/** The user's app list kept on the store's server. */
public final class SyncCloudApi {
	private static final String HOST = "http://api.store.example";

	public static List<CloudAppBean> getSyncedApps(Context context, String userId) throws Exception {
		ApiResponse response = ApiClient.create(context, HOST).setPath("myapps/sync").addParam("uid", userId).execute();
		if (response == null || !(response.getBody() instanceof JsonObject)) {
			return null;
		}
		List<CloudAppBean> apps = new ArrayList<CloudAppBean>();
		ConfigNode list = ((JsonObject) response.getBody()).getArray("appList");
		for (int i = 0; list != null && i < list.size(); i++) {
			JsonObject item = list.getObject(i);
			CloudAppBean app = new CloudAppBean();
			app.interName = item.getString("interName");
			app.status = item.getInt("status");
			app.lastChangeTime = item.getLong("lastChangeTime");
			apps.add(app);
		}
		return apps;
	}

	/** 200 when stored, another HTTP status on refusal, 0 without an answer. */
	public static Integer uploadSyncedApps(Context context, String userId, JSONArray apps) {
		ApiResponse response = ApiClient.create(context, HOST).setPath("myapps/sync").addParam("uid", userId).addParam("appList", apps).send();
		return response == null ? 0 : response.getStatusCode();
	}
}
