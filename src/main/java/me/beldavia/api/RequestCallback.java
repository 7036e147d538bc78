package me.beldavia.api;

public interface RequestCallback {
	void onResult(Object result);
}
