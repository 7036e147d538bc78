package me.beldavia.cache;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import com.google.a.a.e;

/** Messages stored as bytes in files under a key built from the request path and its arguments. */
public final class CacheUtil {
	public static final long DEFAULT_EXPIRY = 1800000L;

	private static File dir;
	private static String prefix = "";

	static synchronized void init(Context context, String keyPrefix) {
		dir = new File(context.getCacheDir(), "api");
		dir.mkdirs();
		prefix = keyPrefix;
	}

	private static synchronized File file(Context context, String key, String... args) {
		if (context != null) {
			dir = new File(context.getCacheDir(), "api");
			dir.mkdirs();
		}
		if (dir == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(prefix).append(key);
		for (String arg : args) {
			sb.append('|').append(arg);
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			return new File(dir, key.split("/")[0] + "_" + String.format("%032x", new BigInteger(1, md5)));
		}
		catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/** Drops the stored messages of every path under this first part (e.g. "image" once a picture is uploaded). */
	public static synchronized void clear(Context context, String part) {
		File[] files = new File(context.getCacheDir(), "api").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].getName().startsWith(part + "_")) files[i].delete();
		}
	}

	public static void save(Context context, long maxAge, e message, String key, String... args) {
		File f = file(context, key, args);
		if (f == null || message == null) {
			return;
		}
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
			out.writeLong(System.currentTimeMillis() + maxAge);
			out.write(message.toByteArray());
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static CacheEntry getEntry(Context context, String key, String... args) {
		File f = file(context, key, args);
		if (f == null || !f.isFile()) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
			long expiry = in.readLong();
			byte[] data = new byte[(int) f.length() - 8];
			in.readFully(data);
			return new CacheEntry(expiry, data);
		}
		catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static <T extends e> T get(Class<T> type, String key, String... args) {
		CacheEntry entry = getEntry(null, key, args);
		return entry == null ? null : entry.get(type);
	}
}
