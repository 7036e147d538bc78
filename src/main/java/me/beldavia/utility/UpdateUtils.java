package me.beldavia.utility;

import android.content.ContentValues;
import android.content.Context;

import com.talrivio.android.myapps.AppsStatusProvider;

public final class UpdateUtils {

	/** A failed background update becomes an ordinary update again. */
	public static void markBackgroundUpdateFailed(Context context, String pkg) {
		AppUtils.flagCache.remove(pkg);
		ContentValues values = new ContentValues();
		values.put("background_update", 0);
		context.getContentResolver().update(AppsStatusProvider.getContentUri(context), values, "package=?",
				new String[] {pkg});
	}
}
