package me.beldavia.json;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject extends JSONObject {
	public JsonObject() {
	}

	public JsonObject(String json) throws JsonException {
		super(parse(json));
	}

	public JsonObject(Map map) {
		super(map);
	}

	private static Map<String, Object> parse(String json) throws JsonException {
		try {
			JSONObject object = new JSONObject(json);
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
				String key = keys.next();
				map.put(key, object.get(key));
			}
			return map;
		}
		catch (JSONException e) {
			throw new JsonException(String.valueOf(e.getMessage()));
		}
	}

	static JsonObject of(Object value) throws JsonException {
		if (value == null || value instanceof JsonObject) {
			return (JsonObject) value;
		}
		if (value instanceof JSONObject) {
			return new JsonObject(value.toString());
		}
		throw new JsonException("not an object: " + value);
	}

	@Override
	public String getString(String name) throws JsonException {
		try {
			return super.getString(name);
		}
		catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	@Override
	public int getInt(String name) throws JsonException {
		try {
			return super.getInt(name);
		}
		catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	@Override
	public boolean getBoolean(String name) throws JsonException {
		try {
			return super.getBoolean(name);
		}
		catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	@Override
	public double getDouble(String name) throws JsonException {
		try {
			return super.getDouble(name);
		}
		catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public JsonObject getObject(String name) throws JsonException {
		return of(optJSONObject(name));
	}

	public ConfigNode getArray(String name) throws JsonException {
		return ConfigNode.of(optJSONArray(name));
	}

	@Override
	public JsonObject put(String name, Object value) throws JsonException {
		try {
			super.put(name, value);
			return this;
		}
		catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}
}
