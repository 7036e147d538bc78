package me.beldavia.utility;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

	final Context context;
	final String message;

	ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
