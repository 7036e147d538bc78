/*
 * Holds a saved image file's name, path and modification time so the files can be sorted by age.
 */
package com.talrivio.android.fragment;

final class FileEntry {

	public String path;
	public String name;
	public long lastModified;
	final WallpaperDetailsFragment owner;

	FileEntry(WallpaperDetailsFragment fragment1) {
		super();
		owner = fragment1;
	}
}
