package me.beldavia.json;

import org.json.JSONException;

public class JsonException extends JSONException {
	public JsonException(String message) {
		super(message);
	}
}
