package me.beldavia.utility;

public interface ActionCallback {

	void onConfirm();
}
