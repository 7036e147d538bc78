package me.beldavia.api;

import android.content.Context;

import org.json.JSONObject;

import com.google.a.a.e;

import me.beldavia.cache.CacheEntry;
import me.beldavia.cache.CacheUtil;
import me.beldavia.net.http.ApiResponse;

/**
 * Loads one message for a request path and its arguments: from the cache while the entry is fresh,
 * else from the server. With the refresh flag a cached message (even an old one) is returned at
 * once and the server's answer goes to the callback.
 */
public abstract class ApiLoader {
	private final Context context;
	protected String cacheKey;
	private RequestCallback callback;
	private volatile ApiClient client;
	private volatile boolean cancelled;
	private int statusCode;
	private int totalCount;

	protected ApiLoader(Context context, String cacheKey) {
		this.context = context;
		this.cacheKey = cacheKey;
	}

	protected abstract ApiResponse buildRequest(String apiRoot, String path, String... args);

	protected abstract Object readCache(CacheEntry entry);

	protected abstract Object parseResponse(ApiResponse response, String cacheKey, String[] args);

	protected ApiClient createClient(String host, String apiRoot) {
		client = ApiClient.create(context, host);
		return client;
	}

	protected static void saveCache(ApiResponse response, Object message, String cacheKey, String... args) {
		CacheUtil.save(response.getContext(), CacheUtil.DEFAULT_EXPIRY, (e) message, cacheKey, args);
	}

	protected boolean isSuccess(ApiResponse response) {
		return response.getStatusCode() == 200 && response.getBody() != null;
	}

	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	public Object load() {
		return load(false);
	}

	public Object load(String... args) {
		return load(false, args);
	}

	public Object load(boolean refresh, final String... args) {
		CacheEntry entry = CacheUtil.getEntry(context, cacheKey, args);
		Object cached = entry != null && (refresh || !entry.isExpired()) ? readCache(entry) : null;
		if (cached == null) {
			return loadFromServer(args);
		}
		if (refresh) {
			new Thread() {
				@Override
				public void run() {
					Object result = loadFromServer(args);
					RequestCallback cb = callback;
					if (cb != null) {
						cb.onResult(result);
					}
				}
			}.start();
		}
		return cached;
	}

	private Object loadFromServer(String... args) {
		if (cancelled) {
			return null;
		}
		ApiResponse response = buildRequest(cacheKey, cacheKey, args);
		if (response == null || cancelled) {
			return null;
		}
		statusCode = response.getStatusCode();
		if (response.getBody() instanceof JSONObject) {
			totalCount = ((JSONObject) response.getBody()).optInt("totalCount", totalCount);
		}
		return isSuccess(response) ? parseResponse(response, cacheKey, args) : null;
	}

	public Object request(String... args) {
		return loadFromServer(args);
	}

	public Object request(boolean refresh, String... args) {
		return load(refresh, args);
	}

	public Object execute(String... args) {
		return load(false, args);
	}

	public Object fetch(String... args) {
		return load(false, args);
	}

	public Object fetchWithCallback(boolean refresh, String... args) {
		return load(refresh, args);
	}

	public Object loadWithCache(boolean refresh, String... args) {
		return load(refresh, args);
	}

	/** The cached message for these arguments, old or fresh, without asking the server. */
	public Object getCachedPage(String... args) {
		CacheEntry entry = CacheUtil.getEntry(context, cacheKey, args);
		return entry == null ? null : readCache(entry);
	}

	public void cancel() {
		cancelled = true;
		ApiClient c = client;
		if (c != null) {
			c.cancel();
		}
	}

	public void release() {
		cancel();
		callback = null;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getResultCode() {
		return statusCode;
	}
}
