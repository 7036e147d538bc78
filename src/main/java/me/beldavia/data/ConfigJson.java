package me.beldavia.data;

import me.beldavia.json.JsonException;
import me.beldavia.json.JsonObject;

public final class ConfigJson extends JsonObject {
	public ConfigJson(String json) throws JsonException {
		super(json);
	}
}
