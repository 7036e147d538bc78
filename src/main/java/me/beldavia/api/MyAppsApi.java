package me.beldavia.api;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.talrivio.android.myapps.AppsStatusProvider;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.api.ApiClient;
import me.beldavia.bean.AppInfo;
import me.beldavia.net.http.ApiDeviceInterceptor;
import me.beldavia.net.http.ApiHeaderInterceptor;
import me.beldavia.net.http.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MyAppsApi {
	public static List<AppInfo> uploadMyApps(Context context, String uid, int laSum, JSONArray appList){
		List<AppInfo> statuses = null;
		try{
			ApiClient client = ApiClient.newInstance(context, "http://api.store.example");
			client.addInterceptor(new ApiHeaderInterceptor());
			client.addInterceptor(new ApiDeviceInterceptor());
			client.addParam("uid", uid);
			client.addParam("appList", appList);
			client.addParam("mode", String.valueOf(1));
			client.addParam("laSum", String.valueOf(laSum));
			client.addParam("auto", String.valueOf(false));
			ApiResponse response = client.setPath("myapps").send();
			if(response != null && response.getStatusCode() == 200){
				// Remember when the app list was last uploaded successfully
				SharedPreferences pf = context.getSharedPreferences("BELDAVIA", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = pf.edit();
				edit.putLong("MY_APPS_UPLOAD_LASTTIME", System.currentTimeMillis());
				edit.commit();
			}
			
			if(response != null){
				JSONObject obj = (JSONObject) response.getBody();
				JSONArray arr = obj.optJSONArray("appList");
				
				if(arr != null){
					statuses = new ArrayList<AppInfo>();
					int size = arr.length();
					for(int i=0; i<size; i++){
						AppInfo status = new AppInfo();
						JSONObject item = arr.getJSONObject(i);
						status.packageName = item.optString("interName");
						status.newVersionCode = item.optInt("newInterVersion");
						status.newVersionName = item.optString("newVersionName");
						status.downloadUrl = item.optString("downloadURL");
						status.updateTimes = item.optInt("updateTimes");
						status.patchSize = item.optLong("patchSize");
						status.apkSize = item.optLong("apkSize");
						status.oldVersionMd5 = item.optString("oldVersionMd5");
						status.updateTime = item.optString("updateTime");
						status.whatsNew = item.optString("whatsNew");
						ContentResolver resolver = context.getContentResolver();
						Cursor c = resolver.query(AppsStatusProvider.getContentUri(context), new String[]{"appname"}, "package =?", new String[]{status.packageName}, null);
						if (c != null && c.moveToFirst()) {
							status.appName = c.getString(0);
						}
						if (c != null) {
							c.close();
						}
						statuses.add(status);
					}
				}
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
			statuses = null;
		}
		return statuses;
	}
}
