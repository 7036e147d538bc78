package me.beldavia.utility;

public interface DownloadNetworkCallback {

	void onNetworkChosen(boolean value);
}
