/*
 * Shows a long toast for a string resource when it runs on a looper thread.
 * InstallHelper.showToast uses it to display messages from the download worker.
 */
package com.talrivio.android.myapps;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable{

	final Context context;
	final int messageResId;

	ToastRunnable(Context context,int messageResId){
		this.context = context;
		this.messageResId = messageResId;
	}

	@Override
	public final void run(){
		Toast.makeText(context,context.getString(messageResId),Toast.LENGTH_LONG).show();
	}
}
