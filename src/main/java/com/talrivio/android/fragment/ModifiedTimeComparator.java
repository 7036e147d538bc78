/*
 * Orders FileEntry objects newest first by lastModified. For times 200 and 100, compare returns
 * -1, so the 200 entry sorts ahead; equal times return 0.
 */
package com.talrivio.android.fragment;

import java.util.Comparator;

public final class ModifiedTimeComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		FileEntry fileEntry = (FileEntry) obj1;
		FileEntry fileEntry1 = (FileEntry) obj2;
		if (fileEntry.lastModified < fileEntry1.lastModified) {
			return 1;
		} else if (fileEntry.lastModified == fileEntry1.lastModified) {
			return 0;
		} else {
			return -1;
		}
	}

	final WallpaperDetailsFragment owner;

	public ModifiedTimeComparator(WallpaperDetailsFragment fragment1) {
		super();
		owner = fragment1;
	}
}
