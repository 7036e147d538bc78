/*
 * Accepts files whose name ends in .jpg, ignoring case: photo.JPG passes and photo.jpeg does not.
 */
package com.talrivio.android.fragment;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileFilter;

final class JpgFileFilter implements FileFilter {

	@SuppressLint("DefaultLocale")
	@Override
	public final boolean accept(File file) {
		return file.getName().toLowerCase().endsWith(".jpg");
	}

}
