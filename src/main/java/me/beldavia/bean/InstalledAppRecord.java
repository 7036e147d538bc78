package me.beldavia.bean;

public class InstalledAppRecord {

	private String interName;
	private int status;
	private long lastChangeTime;

	public InstalledAppRecord(String interName, int status, long lastChangeTime) {
		this.interName = interName;
		this.status = status;
		this.lastChangeTime = lastChangeTime;
	}

	public String getInterName() {
		return interName;
	}

	public int getStatus() {
		return status;
	}

	public long getLastChangeTime() {
		return lastChangeTime;
	}
}
