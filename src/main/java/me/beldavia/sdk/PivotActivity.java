/*
 * Host activity that runs one SDK flow per launch. onCreate reads "URL", "ARGS" and "REQUEST_TYPE"
 * from the intent and dispatches to a WebDialog page, a PurchaseTask or an AuthCheckTask. Those
 * helpers call back into resumePending, which replays the next queued PendingRequest through the
 * same dispatch, and into finishWithResult, which sets the result intent and closes the activity.
 * Static fields hold the listeners and the last order id seen by the web client; they are shared
 * across instances and reset in onDestroy.
 */
package me.beldavia.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import java.util.HashMap;

import me.beldavia.sdk.PendingRequest;

public class PivotActivity extends Activity implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {
	
	// oauth请求类型
	public static final int REQUEST_TYPE_OAUTH_RECHARGE = 0;
	/**
	 * The REQUEST_TYPE constants serve both as the "REQUEST_TYPE" extra and as PendingRequest
	 * types; 0 (recharge) is also the default when the extra is absent.
	 */
	public static final int REQUEST_TYPE_OAUTH_PURCHASE = 1;
	public static final int REQUEST_TYPE_OAUTH_AUTH_CHECK = 2;
	
	// 请求结果状态代码
	public static final int RESULT_CODE_SESSION_CREATED = 100;
	/**
	 * The RESULT_CODE values are passed to setResult, so callers see them as resultCode in
	 * onActivityResult.
	 */
	public static final int RESULT_CODE_SESSION_INVALIDATED = 110;
	public static final int RESULT_CODE_RECHARGED = 200;
	public static final int RESULT_CODE_RECHARGE_INVALIDATED = 210;
	public static final int RESULT_CODE_PURCHASED_CASH = 300;
	public static final int RESULT_CODE_PURCHASE_INVALIDATED = 310;
	public static final int RESULT_CODE_PURCHASED_COIN = 400;
	
	public static final int RESULT_CODE_ERROR_SERVER = 1000;
	public static final int RESULT_CODE_ERROR_APP = 2000;
	
	/**
	 * USER_CANCELED is 0, the same value as Activity.RESULT_CANCELED.
	 */
	public static final int RESULT_CODE_USER_CANCELED = 0;
	
	// session登陆监听器
	static ResultCallback sessionCallback;

	// 充值和购买订单的监听器
	static OrderListener orderListener;
	
	/**
	 * orderId is written by WebDialogClient on every page start from "om_order_id" and is read by
	 * finishWithResult when no order id comes with the result intent.
	 */
	static StatusCallback statusListener;
	
	// 订单号
	static String orderId;
	
	// Activity销毁时需要关闭或取消的对象
	private WebDialog webDialog;
	/**
	 * progressDialog is package-private so WebDialogClient can cancel it. runPurchase and
	 * runAuthCheck share it and re-show it instead of creating a new one.
	 */
	ProgressDialog progressDialog;
	private PurchaseTask purchaseTask;
	private AuthCheckTask authTask;
	
	/**
	 * 清空会话拦截器
	 */
	public static void clearSessionCallback() {
		sessionCallback = null;
	}
	
	/**
	 * 清空订单生命周期拦截器
	 */
	public static void clearOrderListener() {
		orderListener = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 根据系统版本设置主题
		if (Build.VERSION.SDK_INT >= 11) {
			setTheme(android.R.style.Theme_Holo_Light);
		} else {
			setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 设置透明背景
		if (Build.VERSION.SDK_INT >= 11) {
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
		
		// 开始解析参数
		Intent intent = this.getIntent();
		if (intent == null) {
			finish();
		}
		
		// URL
		String url = intent.getStringExtra("URL");
		// 请求参数
		@SuppressWarnings("unchecked")
		HashMap<String, Object> args = (HashMap<String, Object>) intent.getSerializableExtra("ARGS");
		// 请求类型
		int requestType = intent.getIntExtra("REQUEST_TYPE", REQUEST_TYPE_OAUTH_RECHARGE);
		// 按请求类型分发
		if (requestType == REQUEST_TYPE_OAUTH_RECHARGE) {
			showWebDialog(url, args);
		} else if (requestType == REQUEST_TYPE_OAUTH_PURCHASE) {
			runPurchase(url, args);
		} else if (requestType == REQUEST_TYPE_OAUTH_AUTH_CHECK) {
			runAuthCheck(url, args);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkManager.release();
		if (purchaseTask != null) {
			purchaseTask.cancel(true);
		}
		if (authTask != null) {
			authTask.cancel(true);
		}
		if (webDialog != null) {
			webDialog.dismiss();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Static state is reset so a later launch does not see listeners or an order id left from
		// this one.
		sessionCallback = null;
		orderListener = null;
		statusListener = null;
		orderId = null;
	}
	
	/**
	 * 显示Login和Recharge的WebView
	 */
	public final void showWebDialog(String url, HashMap<String, Object> args) {
		// 3.0以上使用Light主题
		int theme;
		if (Build.VERSION.SDK_INT >= 11) {
			theme = android.R.style.Theme_Light_NoTitleBar;
		} else {
			theme = android.R.style.Theme_NoTitleBar;
		}
		
		// Each call creates a new WebDialog and overwrites the field, so only the latest dialog is
		// dismissed in onDestroy or cancelled in finishWithResult.
		webDialog = new WebDialog(this, theme);
		webDialog.loadUrl(url, args);
		
		SdkManager.registerDialog(webDialog);
	}
	
	/**
	 * 恢复未完成的请求
	 */
	final boolean resumePending(RequestParams extras) {
		// Returns whether a queued request was taken, which callers use to decide between
		// continuing and finishing.
		boolean isResume = false;
		// 有未完成的请求，重新启动
		if (!SdkManager.isPendingEmpty()) {
			// Only one request is replayed per call; any further entries wait for the next success
			// that calls resumePending again.
			PendingRequest pendingRequest = SdkManager.pollPendingRequest();
			String url = pendingRequest.getUrl();
			RequestParams args = pendingRequest.getArgs();
			// 补充请求参数
			if (extras != null && !extras.isEmpty()) {
				// putAll lets extras override stored values, e.g. the "oauth_token" from login
				// replaces the token captured when the request was queued.
				args.putAll(extras);
			}
			
			int requestType = pendingRequest.getRequestType();
			
			// 按请求类型分发
			if (requestType == REQUEST_TYPE_OAUTH_RECHARGE) {
				showWebDialog(url, args);
			} else if (requestType == REQUEST_TYPE_OAUTH_PURCHASE) {
				runPurchase(url, args);
			} else if (requestType == REQUEST_TYPE_OAUTH_AUTH_CHECK) {
				runAuthCheck(url, args);
			}
			// This is set whenever a request was polled, even if its type matches none of the
			// branches.
			isResume = true;
		}

		return isResume;
	}
	
	/**
	 * 退出
	 */
	public final void finishWithResult(int statusCode, Intent intent) {
		// The local name shadows the static field, which is read explicitly as
		// PivotActivity.orderId below.
		String orderId = null;
		// intent不空，从其获取order_id
		if (intent != null) {
			orderId = intent.getStringExtra("order_id");
		}
		// 如果为空，从PivotActivity静态成员引用获取
		if (orderId == null || orderId.length() == 0) {
			// Fallback trace: intent null and static orderId "A1" gives a new Intent with order_id
			// "A1"; when both are empty, an empty Intent is returned.
			orderId = PivotActivity.orderId;
			// 如果不空则将其加入返回参数
			if (orderId != null && orderId.length() > 0) {
				// 如果为空就新建一个
				if (intent == null) {
					intent = new Intent();
				}
				intent.putExtra("order_id", orderId);
			}
		}
		
		// 设置退出时的返回值
		if (intent == null) {
			intent = new Intent();
		}
		
		// The result must be set before finish() so it reaches the caller.
		setResult(statusCode, intent);
		if (webDialog != null) {
			webDialog.cancel();
		}
		
		finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the back key is handled; other keys fall through untouched.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressDialog != null) {
				progressDialog.cancel();
			}
			if (dialog != null) {
				dialog.cancel();
			}
			if (sessionCallback != null) {
			}
			if (orderListener != null) {
			}
			if (statusListener != null) {
			}
			finishWithResult(RESULT_CODE_USER_CANCELED, null);
		}
		// False is returned even after handling back, so the dialog's own key processing still
		// runs.
		return false;
	}
	
	private void runPurchase(String url, HashMap<String, Object> args) {
		if (progressDialog == null) {
			// getIdentifier looks the string up by name in the host app and returns 0 when it is
			// absent, hence the "Loading..." fallback.
			int id = getResources().getIdentifier("beldavia_sdk_loading", "string", getPackageName());
			progressDialog = ProgressDialog.show(this, "", (id == 0) ? "Loading..." : getString(id));
		} else {
			// A dialog hidden by an earlier task's cancel is shown again when a queued purchase or
			// auth check is replayed.
			progressDialog.show();
		}
		purchaseTask = new PurchaseTask(this, progressDialog, url, args);
		purchaseTask.execute();
	}
	
	private void runAuthCheck(String url, HashMap<String, Object> args) {
		if (progressDialog == null) {
			int id = getResources().getIdentifier("beldavia_sdk_loading", "string", getPackageName());
			progressDialog = ProgressDialog.show(this, "", (id == 0) ? "Loading..." : getString(id));
		} else {
			progressDialog.show();
		}
		authTask = new AuthCheckTask(this, progressDialog, url, args);
		authTask.execute();
	}
	
}
