package me.beldavia.net.http.params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PostParams {
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public PostParams(Map<String, Object> params) {
		if (params != null) {
			this.params.putAll(params);
		}
	}

	public void put(String name, Object value) {
		params.put(name, value);
	}

	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		}
		catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
