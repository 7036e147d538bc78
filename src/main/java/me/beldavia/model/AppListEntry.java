package me.beldavia.model;

public class AppListEntry {

	public int type;
	public int category;
	public int count;
	public ApkFileInfo app;
}
