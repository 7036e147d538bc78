package me.beldavia.net.api;

import android.content.Context;

import me.beldavia.api.ApiClient;
import me.beldavia.api.AppListParser;
import me.beldavia.api.request.ApiRequest;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.AppListProto.AppList;

public final class AppListApi extends ApiRequest {
	public static AppListApi getInstance(Context context) {
		return new AppListApi(context);
	}

	private AppListApi(Context context) {
		super(context, "apps/list#category");
	}

	/** The apps of the given packages ([{"interName": package}, ...]), one page of them. */
	public static AppList getAppsByPackages(Context context, ConfigNode packages, int page) {
		try {
			ApiResponse response = ApiClient.create(context, "http://api.store.example").setPath("apps/packages")
					.addParam("packages", packages).addParam("page", page).send();
			if (response != null && response.getBody() instanceof JsonObject) {
				return AppListParser.parseAppList(response, (JsonObject) response.getBody(), page);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
