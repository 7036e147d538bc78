package me.beldavia.cache;

import com.google.a.a.e;

public final class CacheEntry {
	final long expiry;
	final byte[] data;

	CacheEntry(long expiry, byte[] data) {
		this.expiry = expiry;
		this.data = data;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() > expiry;
	}

	/** The stored message read back as the given class, or null if it does not parse. */
	public <T extends e> T get(Class<T> type) {
		try {
			T message = type.newInstance();
			message.mergeFrom(data);
			return message;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
