package com.talrivio.android.myapps;

import android.content.Context;

/**
 * Looks up the app's string resources by their resource name.
 */
final class ResourceStrings {

	private ResourceStrings() {
	}

	static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	static String getString(Context context, String name) {
		return context.getString(getStringId(context, name));
	}
}
