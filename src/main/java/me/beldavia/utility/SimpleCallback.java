package me.beldavia.utility;

public interface SimpleCallback {

	void onConfirm();
}
