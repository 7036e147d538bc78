package me.beldavia.bean;

public class CloudAppBean {
	public String interName;
	public int status;
	public long lastChangeTime;
}
