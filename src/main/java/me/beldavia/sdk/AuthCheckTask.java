/*
 * Checks on a background thread whether the stored access token is still accepted, then on the UI
 * thread tells PivotActivity what to do next. doInBackground calls ApiClient.checkAuth only for
 * the auth_check URL. onPostExecute closes the shared progress dialog, makes a shallow copy of the
 * params and branches on the status code. Each branch either resumes a request from the SdkManager
 * pending queue or finishes the activity with a result code.
 */
package me.beldavia.sdk;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.HashMap;

import me.beldavia.sdk.PendingRequest;

final class AuthCheckTask extends AsyncTask<Void, Void, Integer> {
	
	private PivotActivity activity;
	private ProgressDialog progressDialog;
	private String url;
	private HashMap<String, Object> params;
	
	@Override
	protected final Integer doInBackground(Void... arg0) {
		String token = SdkManager.getAccessToken(activity);
		// The status starts at 20000, so a URL other than auth_check takes the same branch as an
		// expired session.
		int statusCode = 20000;
		if (("http://openapi.service.example/" + "topupapi/auth_check/").equals(url)) {
			String language = (String) params.get("language");
			String deviceId = (String) params.get("device_id");
			statusCode = ApiClient.checkAuth(token, language, deviceId);
		}
		return statusCode;
	}
	
	@Override
	protected final void onPostExecute(Integer statusCode) {
		progressDialog.cancel();
		
		if (statusCode != null) {
			
			// 请求参数的副本
			RequestParams noResumeParams = new RequestParams();
			// 浅拷贝请求参数
			noResumeParams.putAll(params);
			
			switch (statusCode) {
			
				case 200:
					
					// 当前Token有效
					if (!SdkManager.isPendingEmpty()) {
						// The head of the pending queue is taken out and put back only when it is
						// not the login request, so a queued login is dropped before resumePending
						// runs.
						PendingRequest req = SdkManager.pollPendingRequest();
						// 未完成的请求不是登录时放回队列，是登录则丢弃
						if (!req.getUrl().equals("http://openapi.service.example/topupapi/user_login/")) {
							SdkManager.addPendingRequest(req);
						}
					}
					
					if (PivotActivity.statusListener != null) {
					}
					
					// The copied params are merged into whatever resumePending replays; with an
					// empty queue the activity finishes with RESULT_CODE_SESSION_CREATED (100).
					boolean isResume = ((PivotActivity) activity).resumePending(noResumeParams);
					if (!isResume) {
						((PivotActivity) activity).finishWithResult(PivotActivity.RESULT_CODE_SESSION_CREATED, null);
					}
					return;
				
				case 20000:
					
					if (PivotActivity.statusListener != null) {
					}
					
					// Session过期
					SdkManager.clearSession(activity);
					
					// Runs after clearSession, so a replayed request still gets this task's
					// params; with nothing queued the result is RESULT_CODE_ERROR_APP (2000).
					boolean resumed = ((PivotActivity) activity).resumePending(noResumeParams);
					if (!resumed) {
						((PivotActivity) activity).finishWithResult(PivotActivity.RESULT_CODE_ERROR_APP, null);
					}
					return;
				default:
					if (PivotActivity.statusListener != null) {
					}
					break;
			}
		}
		
		// 返回错误到activity
		((PivotActivity) activity).finishWithResult(PivotActivity.RESULT_CODE_ERROR_SERVER, null);
	}
	
	public AuthCheckTask(PivotActivity activity, ProgressDialog progressDialog, String url, HashMap<String, Object> params) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.url = url;
		this.params = params;
	}
}
