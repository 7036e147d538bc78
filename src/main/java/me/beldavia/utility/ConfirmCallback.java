package me.beldavia.utility;

public interface ConfirmCallback {

	void onConfirmed(boolean value);
}
