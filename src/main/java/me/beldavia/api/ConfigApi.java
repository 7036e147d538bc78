package me.beldavia.api;

import android.content.Context;

import me.beldavia.api.ApiClient;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.utility.AppUtils;

public final class ConfigApi {
	public static String getInitConfig(Context context) {
		String result = null;
		
		try {
			ApiClient client = ApiClient.newInstance(context, "http://api.store.example");
			ApiResponse response = client.setPath("config/init").execute();
			
			if (response != null) {
				result = response.getBody().toString();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
	public static DoEvilConfig getDoEvilConfig(Context context) {
		DoEvilConfig result = null;
		
		try {
			ApiClient client = ApiClient.newInstance(context, "http://api.store.example");
			ApiResponse response = client.setPath("config/do_evil").addParam("initVersion", AppUtils.getInitVersion(context)).execute();
			
			if (response != null) {
				result = new DoEvilConfig();
				JsonObject json = (JsonObject) response.getBody();
				
				result.enabled = json.getBoolean("doEvil");
				result.statusCode = response.getStatusCode();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	public static JsonObject getTabList(Context context) {
		JsonObject result = null;
		
		try {
			ApiClient client = ApiClient.newInstance(context, "http://api.store.example");
			ApiResponse response = client.setPath("config/tab_list").execute();
			
			if (response != null) {
				result = (JsonObject) response.getBody();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
	public static JsonObject getCustomTabList(Context context) {
		JsonObject json = null;
		
		try {
			ApiClient client = ApiClient.newInstance(context, "http://api.store.example");
			ApiResponse response = client.setPath("config/custom_tab_list").execute();
			
			if (response != null) {
				json = (JsonObject) response.getBody();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return json;
	}
	
	public static JsonObject getFullScreenAd(Context context){
		JsonObject json = null;
		
		try {
			ApiClient client = ApiClient.newInstance(context, "http://api.store.example");
			ApiResponse response = client.setPath("config/full_screen_ad").execute();
			
			if (response != null) {
				json = (JsonObject) response.getBody();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return json;
	}
}
