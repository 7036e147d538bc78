/*
 * Runs a coin purchase on a background thread and handles the outcome on the UI thread for
 * PivotActivity. doInBackground calls ApiClient.purchase with the item fields from params, but
 * only for the purchase URL; otherwise it returns null. onPostExecute handles status 200 by
 * resuming the next queued request or finishing with the order id. On status 2001 it queues this
 * purchase and opens the recharge page, so the purchase is replayed after a successful recharge.
 * Other outcomes fall through to RESULT_CODE_ERROR_SERVER.
 */
package me.beldavia.sdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.HashMap;

import me.beldavia.sdk.PendingRequest;
import me.beldavia.sdk.model.PurchaseResponse;

final class PurchaseTask extends AsyncTask<Void, Void, PurchaseResponse> {

	private PivotActivity activity;
	private ProgressDialog progressDialog;
	private String url;
	private HashMap<String, Object> params;
	
	@Override
	protected final PurchaseResponse doInBackground(Void... arg0) {
		String token = SdkManager.getAccessToken(activity);
		PurchaseResponse resp = null;
		if (("http://openapi.service.example/" + "topupapi/purchase/").equals(url)) {
			String itemId = (String) params.get("item_id");
			String itemName = (String) params.get("item_name");
			// Unboxing means a missing "item_price" throws a NullPointerException here.
			int iPrice = (Integer) params.get("item_price");
			// 客户端签名方案
			String custom = (String) params.get("custom");
			// "custom" is passed on only when it is non-empty; an empty string is sent as null.
			if (custom != null && custom.length() > 0) {
				resp = ApiClient.purchase(token, itemId, itemName, iPrice, custom);
			} else {
				resp = ApiClient.purchase(token, itemId, itemName, iPrice, null);
			}
		}
		return resp;
	}
	
	@Override
	protected final void onPostExecute(PurchaseResponse resp) {
		progressDialog.cancel();
		
		if (resp != null) {
			int status = resp.getStatus();
			
			// 请求参数的副本
			RequestParams noResumeParams = new RequestParams();
			// 浅拷贝请求参数
			noResumeParams.putAll(params);
			
			// Cases other than 200 and 2001, and a null response, reach the error finish below.
			switch (status) {
				case 200:
					
					// 请求执行成功，查看是否有未完成的请求需要恢复
					boolean isResume = activity.resumePending(noResumeParams);
					
					// 没有未完成的请求，则将订单号返回
					if (!isResume) {
						// The order id comes from the response, and finishWithResult uses it
						// instead of the static fallback.
						Intent i = new Intent();
						i.putExtra("order_id", resp.getOrderId());
						activity.finishWithResult(PivotActivity.RESULT_CODE_PURCHASED_COIN, i);
						return;
					}
	
					break;
				
				case 2001:
					
					// 余额不足：
					// 1.发送提示信息
					int id = activity.getResources().getIdentifier("beldavia_sdk_no_enough_coins", "string", activity.getPackageName());
					// As with the loading text, the host app can override the message through a
					// string resource with this name.
					String hint = (id == 0) ? "No enough MCoins." : activity.getString(id);
					Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
					
					// 2.将购物请求写入Pending记录
					PendingRequest req = new PendingRequest();
					req.setUrl(url);
					// The queued purchase keeps the full params copy, so its replay has the same
					// item fields plus the extras merged in by resumePending.
					req.setArgs(noResumeParams);
					req.setRequestType(PivotActivity.REQUEST_TYPE_OAUTH_PURCHASE);
					SdkManager.addPendingRequest(req);
					
					// 3.开启充值页面
					RequestParams rechParams = new RequestParams();
					// The current token is put into the recharge args, overriding the copied
					// "oauth_token".
					String token = SdkManager.getAccessToken(activity);
					rechParams.putAll(params);
					rechParams.put("oauth_token", token);
					rechParams.put("recharge_type", params.get("recharge_type"));
					// The activity stays open here. WebDialogClient later resumes the queued
					// purchase when payment/recharge reports status 200.
					activity.showWebDialog("http://openapi.service.example/topupapi/recharge/", rechParams);
					
					return;
	
				default:
					break;
			}
		}
		
		// 返回错误到activity
		activity.finishWithResult(PivotActivity.RESULT_CODE_ERROR_SERVER, null);
	}
	
	public PurchaseTask(PivotActivity activity, ProgressDialog progressDialog, String url, HashMap<String, Object> params) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.url = url;
		this.params = params;
	}
	
}
