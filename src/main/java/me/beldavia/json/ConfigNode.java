package me.beldavia.json;

import org.json.JSONArray;
import org.json.JSONException;

public class ConfigNode extends JSONArray {
	public ConfigNode() {
	}

	public ConfigNode(String json) throws JSONException {
		super(json);
	}

	static ConfigNode of(JSONArray array) throws JsonException {
		try {
			return array == null || array instanceof ConfigNode ? (ConfigNode) array : new ConfigNode(array.toString());
		}
		catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public int size() {
		return length();
	}

	public JsonObject getItem(int index) throws JsonException {
		return JsonObject.of(opt(index));
	}

	public JsonObject getObject(int index) throws JsonException {
		return getItem(index);
	}

	@Override
	public Object get(int index) throws JsonException {
		try {
			return super.get(index);
		}
		catch (JSONException e) {
			throw new JsonException(e.getMessage());
		}
	}

	public ConfigNode put(JsonObject value) {
		super.put(value);
		return this;
	}
}
