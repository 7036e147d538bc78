package me.beldavia.utility;

public interface DownloadCallback {

	void onResult(boolean value);
}
