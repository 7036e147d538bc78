/*
 * Public static entry points of the SDK. Login, recharge and purchase launch PivotActivity with a
 * "URL" extra, a RequestParams map under "ARGS" and, for purchase, a "REQUEST_TYPE" extra. The
 * query methods call ApiClient on the caller's thread with the stored access token. When no
 * session exists, recharge and purchase first add a PendingRequest to the SdkManager queue and
 * then start login, so PivotActivity can replay the request after authentication. User id and name
 * are read directly from SharedPreferences.
 */
package me.beldavia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import me.beldavia.sdk.gpv3.GoogleOrder;
import me.beldavia.sdk.account.BalanceInfo;
import me.beldavia.sdk.model.Order;
import me.beldavia.sdk.model.OrderItemPage;
import me.beldavia.sdk.model.RechargeHistory;
import me.beldavia.sdk.PendingRequest;
import me.beldavia.sdk.model.VerifyResult;

/**
 * SDK主类
 */
public final class PaymentSdk {
	
	/**
	 * 登录
	 * @param activity 发起登录的Activity
	 * @param requestCode startActivityForResult的请求码
	 */
	public static void startLogin(Activity activity, int requestCode) {
		// Clearing the static session callback on every login means a callback from an earlier
		// login is not reused.
		PivotActivity.clearSessionCallback();
		
		Intent intent = new Intent(activity, PivotActivity.class);
		// No REQUEST_TYPE extra is set, so PivotActivity falls back to REQUEST_TYPE_OAUTH_RECHARGE
		// and shows the login page in a WebDialog.
		intent.putExtra("URL", "http://openapi.service.example/topupapi/user_login/");
		RequestParams args = new RequestParams();
		args.put("language", SdkManager.getLanguage());
		args.put("device_id", SdkManager.getDeviceId(activity));
		args.put("client_id", SdkManager.getClientId(activity));
		args.put("client_secret", SdkManager.getClientSecret(activity));
		// RequestParams is a HashMap and therefore Serializable, which lets it travel as an extra;
		// PivotActivity casts it back to HashMap<String, Object>.
		intent.putExtra("ARGS", args);
		
		// 开启用户登录界面
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 查询订单
	 * @param context 应用程序上下文对象
	 * @return 订单，未登录时为null
	 */
	public static Order queryOrder(Context context) {
		Order order = null;
		if (SdkManager.isLoggedIn(context)) {
			String token = SdkManager.getAccessToken(context);
			order = ApiClient.queryOrder(token);
		} else {
			Log.d("VendorSDK", "Could not complete before login");
		}
		return order;
	}
	
	/**
	 * 查询账户
	 * @param context 应用程序上下文对象
	 * @return 账户，未登录时为null
	 */
	public static BalanceInfo queryAccount(Context context) {
		BalanceInfo account = null;
		if (SdkManager.isLoggedIn(context)) {
			String token = SdkManager.getAccessToken(context);
			account = ApiClient.queryAccount(token);
		} else {
			Log.d("VendorSDK", "Could not complete before login");
		}
		return account;
	}
	
	/**
	 * 充值
	 * @param activity 发起充值的Activity
	 */
	public static void startRecharge(Activity activity) {
		PivotActivity.clearOrderListener();
		
		Intent intent = new Intent(activity, PivotActivity.class);
		intent.putExtra("URL", "http://openapi.service.example/topupapi/recharge/");
		RequestParams args = new RequestParams();
		
		// The token is read even without a session; resumePending later merges the "oauth_token"
		// from login over this value through putAll.
		String token = SdkManager.getAccessToken(activity);
		args.put("language", SdkManager.getLanguage());
		args.put("device_id", SdkManager.getDeviceId(activity));
		args.put("oauth_token", token);
		args.put("recharge_type", 0);
		intent.putExtra("ARGS", args);

		// The login check comes after the intent is built, so the same args object is either sent
		// now or stored in the PendingRequest.
		boolean isLogin = SdkManager.isLoggedIn(activity);
		if (isLogin) {
			// Request code 0 is fixed here, unlike startLogin, so the caller's onActivityResult
			// receives recharge results under code 0.
			activity.startActivityForResult(intent, 0);
		} else {
			// The queued request is replayed by resumePending once login reports status 200 in
			// WebDialogClient.
			PendingRequest req = new PendingRequest();
			req.setUrl(intent.getStringExtra("URL"));
			req.setArgs(args);
			req.setRequestType(PivotActivity.REQUEST_TYPE_OAUTH_RECHARGE);
			SdkManager.addPendingRequest(req);
			
			// 未登录时先记录充值请求，再开启用户登录界面
			startLogin(activity, 0);
		}
	}
	
	/**
	 * 购买
	 * @param activity 发起购买的Activity
	 * @param itemId 物品ID
	 * @param itemName 物品名称
	 * @param itemPrice 物品价格
	 */
	public static void startPurchase(Activity activity, String itemId, String itemName, int itemPrice) {
		Intent intent = new Intent(activity, PivotActivity.class);
		intent.putExtra("URL", "http://openapi.service.example/topupapi/purchase/");
		RequestParams args = new RequestParams();
		
		// As in startRecharge, the token may be empty here and is replaced when a queued purchase
		// is resumed after login.
		String token = SdkManager.getAccessToken(activity);
		args.put("oauth_token", token);
		args.put("item_id", itemId);
		args.put("item_name", itemName);
		// item_price is stored boxed as an Integer; PurchaseTask unboxes it with an (Integer)
		// cast, so another numeric type would fail there.
		args.put("item_price", itemPrice);
		args.put("recharge_type", 0);
		args.put("language", SdkManager.getLanguage());
		args.put("device_id", SdkManager.getDeviceId(activity));
		intent.putExtra("ARGS", args);
		// This extra makes PivotActivity run PurchaseTask directly instead of loading a web page.
		intent.putExtra("REQUEST_TYPE", PivotActivity.REQUEST_TYPE_OAUTH_PURCHASE);
		
		boolean isLogin = SdkManager.isLoggedIn(activity);
		if (isLogin) {
			activity.startActivityForResult(intent, 0);
		} else {
			PendingRequest req = new PendingRequest();
			req.setUrl(intent.getStringExtra("URL"));
			req.setArgs(args);
			req.setRequestType(PivotActivity.REQUEST_TYPE_OAUTH_PURCHASE);
			SdkManager.addPendingRequest(req);
			
			// 未登录时先记录购买请求，再开启用户登录界面
			startLogin(activity, 0);
		}
	}
	
	/**
	 * 查询订单状态
	 * @param context    应用程序上下文对象
	 * @param orderId    订单号
	 * @return 订单状态，未登录时为50000
	 */
	public static int queryOrderState(Context context, String orderId) {
		// The default is returned unchanged whenever no session exists, so ApiClient is not called
		// in that case.
		int orderStatus = 50000;
		if (SdkManager.isLoggedIn(context)) {
			String token = SdkManager.getAccessToken(context);
			orderStatus = ApiClient.queryOrderState(token, orderId);
		} else {
			Log.d("VendorSDK", "Could not complete before login");
		}
		return orderStatus;
	}
	
	/**
	 * 查询订单详细信息
	 * @param context 应用程序上下文对象
	 * @param order_id 订单号
	 * @return 订单对象，未登录时为null
	 */
	public static RechargeHistory queryOrderById(Context context, int order_id) {
		RechargeHistory order = null;
		if (SdkManager.isLoggedIn(context)) {
			String token = SdkManager.getAccessToken(context);
			order = ApiClient.queryOrderById(token, order_id);
		} else {
			Log.d("VendorSDK", "Could not complete before login");
		}
		return order;
	}
	
	/**
	 * 查询订单物品详细信息
	 * @param context 应用程序上下文对象
	 * @param order_id 订单号
	 * @return 订单物品，未登录时为null
	 */
	public static OrderItemPage queryOrderItem(Context context, int order_id) {
		OrderItemPage item = null;
		if (SdkManager.isLoggedIn(context)) {
			String token = SdkManager.getAccessToken(context);
			item = ApiClient.queryOrderItem(token, order_id);
		} else {
			Log.d("VendorSDK", "Could not complete before login");
		}
		return item;
	}
	
	/**
	 * 用户当前是否已登录
	 */
	public static boolean isLoggedIn(Context context) {
		return SdkManager.isLoggedIn(context);
	}
	
	/**
	 * 获取当前登录用户的id
	 */
	public static String getUserId(Context context) {
		// The preferences are read without any login check, so the result is "" whenever "user_id"
		// was never written.
		SharedPreferences sp = context.getSharedPreferences("me.beldavia.android.ACCESS_TOKEN", Context.MODE_PRIVATE);
		return sp.getString("user_id", "");
	}
	
	/**
	 * 获取当前登录用户的用户名
	 */
	public static String getUserName(Context context) {
		SharedPreferences sp = context.getSharedPreferences("me.beldavia.android.ACCESS_TOKEN", Context.MODE_PRIVATE);
		return sp.getString("user_name", "");
	}
	
	/**
	 * 获取当前登录用户的AccessToken
	 */
	public static String getAccessToken(Context context) {
		return SdkManager.getAccessToken(context);
	}
	
	/**
	 * 生成带签名的订单
	 * @param context     应用程序上下文对象
	 * @param uniqueId    订单唯一标识
	 * @param price       订单售价
	 * @param customValue 自定义参数
	 * @return 签名后的订单
	 */
	public static String createSignedOrder(Context context, String uniqueId, float price, String customValue) {
		// Client id and device id come from SdkManager; the caller supplies only the
		// order-specific values, and ApiClient builds the signed string.
		String cId = SdkManager.getClientId(context);
		String deviceId = SdkManager.getDeviceId(context);
		return ApiClient.createSignedOrder(cId, deviceId, uniqueId, price, customValue);
	}
	
	/**
	 * GoogleIABv3订单验证
	 * @param order Google订单
	 * @return 验证结果
	 */
	public static VerifyResult verifyGoogleOrder(GoogleOrder order) {
		// The result is logged under tag "Vendor" with order id, product id and state, then
		// returned unchanged.
		VerifyResult co = ApiClient.verifyGoogleOrder(order);
		StringBuilder b = new StringBuilder();
		b.append("googleVerifyOrder ===> Order:");
		b.append(co.orderId);
		b.append(", Product:");
		b.append(co.productId);
		b.append(", State:");
		b.append(co.state);
		Log.d("Vendor", b.toString());
		return co;
	}
	
}
