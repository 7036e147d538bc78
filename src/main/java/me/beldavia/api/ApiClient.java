package me.beldavia.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.net.http.Interceptor;
import me.beldavia.net.http.UrlBuilder;
import me.beldavia.net.http.params.PostParams;

import org.json.JSONArray;

public final class ApiClient {
	private static Map<String, Object> commonParams;

	private final Context context;
	private final String host;
	private String path = "";
	private boolean post;
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final List<Interceptor> interceptors = new ArrayList<Interceptor>();
	private volatile HttpURLConnection connection;
	/** Set on a thread whose request found no server. */
	private static final ThreadLocal<Boolean> failed = new ThreadLocal<Boolean>();

	/** Marks this thread's request as one that found no server. */
	public static void noAnswer() {
		failed.set(Boolean.TRUE);
	}

	/** Whether a request on this thread found no server since the last call. */
	public static boolean unreachable() {
		boolean f = failed.get() != null;
		failed.remove();
		return f;
	}

	private ApiClient(Context context, String host) {
		this.context = context;
		this.host = host;
	}

	public static ApiClient newInstance(Context context, String host) {
		return new ApiClient(context, host);
	}

	public static ApiClient create(Context context, String host) {
		return new ApiClient(context, host);
	}

	/** Common parameters sent with every request. */
	public static synchronized void init() {
		commonParams = new LinkedHashMap<String, Object>();
		commonParams.put("l", Locale.getDefault().toString());
	}

	public static synchronized void reset() {
		commonParams = null;
	}

	public Context getContext() {
		return context;
	}

	public ApiClient setPath(String path) {
		this.path = path;
		return this;
	}

	public ApiClient post(String path) {
		this.path = path;
		this.post = true;
		return this;
	}

	public ApiClient addParam(String name, Object value) {
		params.put(name, value);
		return this;
	}

	public ApiClient addHeader(String name, String value) {
		headers.put(name, value);
		return this;
	}

	public ApiClient addInterceptor(Interceptor interceptor) {
		interceptors.add(interceptor);
		return this;
	}

	public ApiResponse execute() {
		return request(post);
	}

	public ApiResponse send() {
		return request(true);
	}

	public void cancel() {
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	private ApiResponse request(boolean usePost) {
		for (Interceptor interceptor : interceptors) {
			interceptor.intercept(this);
		}
		synchronized (ApiClient.class) {
			if (commonParams == null) {
				init();
			}
			for (Map.Entry<String, Object> e : commonParams.entrySet()) {
				if (!params.containsKey(e.getKey())) {
					params.put(e.getKey(), e.getValue());
				}
			}
		}
		String query = new PostParams((Map) params).getParamString();
		String url = UrlBuilder.resolve(host + "/" + path);
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(usePost ? url : url + "?" + query).openConnection();
			connection = c;
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			for (Map.Entry<String, String> e : headers.entrySet()) {
				c.setRequestProperty(e.getKey(), e.getValue());
			}
			if (usePost) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = c.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			int status = c.getResponseCode();
			InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
			String text = "";
			if (in != null) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0; ) {
					buf.write(b, 0, n);
				}
				in.close();
				text = buf.toString("UTF-8").trim();
			}
			c.disconnect();
			return new ApiResponse(context, status, parse(text));
		}
		catch (IOException e) {
			e.printStackTrace();
			noAnswer();
			return null;
		}
	}

	private static Object parse(String text) {
		try {
			if (text.startsWith("{")) {
				return new JsonObject(text);
			}
			if (text.startsWith("[")) {
				return new ConfigNode(text);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
