package me.beldavia.utility;

import android.os.AsyncTask;

public abstract class BackgroundTask extends AsyncTask<Object, Void, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		return doInBackground();
	}

	protected Object doInBackground() {
		return null;
	}

	public final BackgroundTask executeTask(Object... params) {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		return this;
	}

	public final void cancelTask() {
		cancel(true);
	}
}
