package com.talrivio.android.push;

public class PushItem {

	public int id;
	public int linkType;
	public String link;
}
