package me.beldavia.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.talrivio.android.CommonNotificationReceiver;

import java.io.File;
import java.util.ArrayList;

import me.beldavia.android.download.DownloadManager;
import me.beldavia.android.download.DownloadRequest;
import me.beldavia.api.ConfigApi;
import me.beldavia.data.ConfigJson;
import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.model.ClientVersionInfo;
import me.beldavia.model.UpdateInfo;

/** Holds the server's config/init answer (client version, gaSampleRate ...), kept in preferences. */
public final class AppConfigManager {
	private static AppConfigManager instance;
	private final Context context;

	private AppConfigManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AppConfigManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new AppConfigManager(context);
		}
		return instance;
	}

	public void init() {
		new Thread() {
			@Override
			public void run() {
				String json = ConfigApi.getInitConfig(context);
				if (json != null) {
					context.getSharedPreferences("BELDAVIA", 0).edit().putString("INIT_CONFIG", json).commit();
					downloadClientUpdate();
				}
			}
		}.start();
	}

	/**
	 * A newer client with a download URL is fetched in the background by the download engine, unless
	 * it is already stored or the user declined this version code (NEVER_UPDATE; a forced update aside);
	 * CommonNotificationReceiver keeps the file's path as NEW_VERSION_INSTALL_PATH.
	 */
	private void downloadClientUpdate() {
		ClientVersionInfo info = getClientVersionInfo();
		SharedPreferences sp = context.getSharedPreferences("BELDAVIA", 0);
		String path = sp.getString("NEW_VERSION_INSTALL_PATH", "");
		if (info != null && info.downloadUrl.length() > 0 && AppUtils.getVersionCode(context) < info.versionCode
				&& !new File(path).exists()
				&& (info.forceUpdate || !AppUtils.getPreferenceString(context, sp, "NEVER_UPDATE").equals(String.valueOf(info.versionCode)))) {
			DownloadRequest request = new DownloadRequest(Uri.parse(info.downloadUrl));
			request.setTitle(info.versionName);
			request.setNotificationVisibility(2);
			request.setMimeType("application/vnd.android.package-archive");
			request.setNotificationClass(context.getPackageName(), CommonNotificationReceiver.class.getName());
			DownloadManager.getInstance(context, context.getContentResolver(), context.getPackageName()).enqueue(context, request);
		}
	}

	public ConfigJson getConfig() {
		try {
			String json = context.getSharedPreferences("BELDAVIA", 0).getString("INIT_CONFIG", null);
			return json == null ? null : new ConfigJson(json);
		}
		catch (Exception e) {
			return null;
		}
	}

	public ClientVersionInfo getClientVersionInfo() {
		try {
			JsonObject o = getConfig().getObject("clientVersion");
			ClientVersionInfo info = new ClientVersionInfo();
			info.downloadUrl = o.optString("downloadUrl");
			info.versionCode = o.optInt("versionCode");
			info.versionName = o.optString("versionName");
			info.fileSize = o.optString("fileSize");
			info.forceUpdate = o.optBoolean("forceUpdate");
			info.changeLog = new ArrayList<String>();
			ConfigNode log = o.getArray("changeLog");
			for (int i = 0; log != null && i < log.size(); i++) {
				info.changeLog.add(log.optString(i));
			}
			return info;
		}
		catch (Exception e) {
			return null;
		}
	}

	public UpdateInfo getUpdateInfo() {
		try {
			JsonObject o = getConfig().getObject("clientVersion");
			UpdateInfo info = new UpdateInfo();
			info.downloadUrl = o.optString("downloadUrl");
			info.versionName = o.optString("versionName");
			info.detailUrl = o.optString("detailUrl");
			info.versionCode = o.optInt("versionCode");
			return info;
		}
		catch (Exception e) {
			return null;
		}
	}
}
