package me.beldavia.utility;

public interface DownloadConfirmCallback {

	void onConfirmed(boolean value);
}
