package me.beldavia.api;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import me.beldavia.json.JsonObject;
import me.beldavia.net.http.ApiResponse;
import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.protobuf.AppListProto.AppList;
import me.beldavia.protobuf.ImageDetailsProto.ImageDetails;

/**
 * Fills messages from the server's JSON: each key sets the message field of the same name; an array
 * adds each element to the repeated field of that name (or of the name without a "List" suffix).
 */
public final class AppListParser {
	public static AppList parseAppList(ApiResponse response, JsonObject json, int page) {
		return parse(new AppList(), json);
	}

	public static AppListItem parseAppHeader(JsonObject json) {
		return parse(new AppListItem(), json);
	}

	public static AppListItem parseApp(AppListItem item, JsonObject json) {
		return parse(item, json);
	}

	public static ImageDetails parseImageDetails(JsonObject json) {
		return parse(new ImageDetails(), json);
	}

	public static <T> T parse(T message, JSONObject json) {
		try {
			Method[] methods = message.getClass().getMethods();
			for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
				String key = keys.next();
				Object value = json.get(key);
				String name = Character.toUpperCase(key.charAt(0)) + key.substring(1);
				if (value instanceof JSONArray) {
					Method add = find(methods, "add" + name);
					if (add == null && name.endsWith("List")) {
						add = find(methods, "add" + name.substring(0, name.length() - 4));
					}
					JSONArray array = (JSONArray) value;
					for (int i = 0; add != null && i < array.length(); i++) {
						add.invoke(message, convert(add.getParameterTypes()[0], array.get(i)));
					}
				}
				else if (value != JSONObject.NULL) {
					Method set = find(methods, "set" + name);
					if (set != null) {
						set.invoke(message, convert(set.getParameterTypes()[0], value));
					}
				}
			}
			return message;
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Method find(Method[] methods, String name) {
		for (Method m : methods) {
			if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
				return m;
			}
		}
		return null;
	}

	private static Object convert(Class<?> type, Object value) throws Exception {
		if (value instanceof JSONObject) {
			return parse(type.newInstance(), (JSONObject) value);
		}
		String s = value.toString();
		if (type == int.class || type == Integer.class) {
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(s);
		}
		if (type == long.class || type == Long.class) {
			return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(s);
		}
		if (type == float.class || type == Float.class) {
			return Float.valueOf(s);
		}
		if (type == double.class || type == Double.class) {
			return Double.valueOf(s);
		}
		if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(s);
		}
		return s;
	}
}
