package me.beldavia.utility;

import android.content.Context;

import java.util.ArrayList;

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
		if (instance == null) {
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
				}
			}
		}.start();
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
