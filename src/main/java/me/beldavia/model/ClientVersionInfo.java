package me.beldavia.model;

import java.util.List;

public class ClientVersionInfo {

	public String downloadUrl;
	public int versionCode;
	public String versionName;
	public String fileSize;
	public List<String> changeLog;
	public boolean forceUpdate;
}
