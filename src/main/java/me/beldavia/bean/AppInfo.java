package me.beldavia.bean;

public class AppInfo {

	public String appName;
	public String packageName;
	public String downloadUrl;
	public String newVersionName;
	public String whatsNew;
	public String updateTime;
	public String oldVersionMd5;
	public int newVersionCode;
	public int updateTimes;
	public long apkSize;
	public long patchSize;
}
