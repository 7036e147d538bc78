package me.beldavia.sdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import me.beldavia.sdk.account.BalanceInfo;
import me.beldavia.sdk.gpv3.GoogleOrder;
import me.beldavia.sdk.model.Order;
import me.beldavia.sdk.model.OrderItem;
import me.beldavia.sdk.model.OrderItemPage;
import me.beldavia.sdk.model.PurchaseResponse;
import me.beldavia.sdk.model.RechargeHistory;
import me.beldavia.sdk.model.RechargeRecord;
import me.beldavia.sdk.model.VerifyResult;

/**
 * 开放平台接口（http://openapi.service.example/topupapi/），应答为JSON
 */
final class ApiClient {

	/** 系统属性talrivio.server给出时，把服务端地址换成它 */
	static String url(String url) {
		String base = System.getProperty("talrivio.server");
		return base == null ? url : url.replaceFirst("^https?://[^/]+", base);
	}

	/** POST表单，返回应答JSON；网络或解析失败时返回null */
	private static JSONObject post(String api, Object... params) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				if (params[i + 1] != null) {
					body.append(body.length() > 0 ? "&" : "").append(params[i]).append('=')
							.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url("http://openapi.service.example/topupapi/" + api + "/")).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return new JSONObject(buf.toString("UTF-8"));
		} catch (Exception e) {
			// no answer from the server: a list loaded on this thread shows its error, not its empty text
			if (e instanceof java.io.IOException) me.beldavia.api.ApiClient.noAnswer();
			return null;
		}
	}

	static int checkAuth(String token, String language, String deviceId) {
		JSONObject json = post("auth_check", "oauth_token", token, "language", language, "device_id", deviceId);
		return json == null ? 10000 : json.optInt("status", 10000);
	}

	static PurchaseResponse purchase(String token, String itemId, String itemName, int price, String custom) {
		JSONObject json = post("purchase", "oauth_token", token, "item_id", itemId, "item_name", itemName, "item_price", price, "custom", custom);
		return json == null ? null : new PurchaseResponse(json.optInt("status"), json.optString("order_id"));
	}

	static Order queryOrder(String token) {
		JSONObject json = post("order", "oauth_token", token);
		return json == null || !json.has("order_id") ? null : new Order(json.optString("order_id"));
	}

	static BalanceInfo queryAccount(String token) {
		JSONObject json = post("account", "oauth_token", token);
		return json == null || json.optInt("status") != 200 ? null : new BalanceInfo(json.optInt("balance"));
	}

	static int queryOrderState(String token, String orderId) {
		JSONObject json = post("order_state", "oauth_token", token, "order_id", orderId);
		return json == null ? 10000 : json.optInt("status", 10000);
	}

	static RechargeHistory queryOrderById(String token, int page) {
		JSONObject json = post("recharge_history", "oauth_token", token, "page", page);
		if (json == null || json.optInt("status") != 200) {
			return null;
		}
		List<RechargeRecord> records = new ArrayList<RechargeRecord>();
		JSONArray array = json.optJSONArray("records");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			RechargeRecord r = new RechargeRecord();
			r.setRecordId(o.optInt("record_id"));
			r.setOrderId(o.optString("order_id"));
			r.setCoins(o.optInt("coins"));
			r.setGiftCoins(o.optInt("gift_coins"));
			r.setPrice((float) o.optDouble("price"));
			r.setCurrency(o.optString("currency"));
			r.setPaymentMethod(o.optString("payment_method"));
			r.setTime(o.optLong("time"));
			r.setState(o.optInt("state"));
			records.add(r);
		}
		return new RechargeHistory(json.optInt("page_count"), records);
	}

	static OrderItemPage queryOrderItem(String token, int page) {
		JSONObject json = post("order_items", "oauth_token", token, "page", page);
		if (json == null || json.optInt("status") != 200) {
			return null;
		}
		List<OrderItem> items = new ArrayList<OrderItem>();
		JSONArray array = json.optJSONArray("items");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			items.add(new OrderItem(o.optString("name"), o.optInt("amount"), o.optLong("time")));
		}
		return new OrderItemPage(json.optInt("page_count"), items);
	}

	static String createSignedOrder(String clientId, String deviceId, String uniqueId, float price, String custom) {
		JSONObject json = post("sign_order", "client_id", clientId, "device_id", deviceId, "unique_id", uniqueId, "price", price, "custom", custom);
		return json == null ? null : json.optString("order", null);
	}

	static VerifyResult verifyGoogleOrder(GoogleOrder order) {
		JSONObject json = post("verify_google", "order_id", order.orderId, "product_id", order.productId, "purchase_token", order.purchaseToken);
		VerifyResult result = new VerifyResult();
		result.orderId = order.orderId;
		result.productId = order.productId;
		result.state = json == null ? 10000 : json.optInt("status", 10000);
		return result;
	}
}
