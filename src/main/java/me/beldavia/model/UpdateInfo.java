package me.beldavia.model;

public class UpdateInfo {

	public String downloadUrl;
	public String versionName;
	public String detailUrl;
	public int versionCode;
}
