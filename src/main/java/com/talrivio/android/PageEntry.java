/*
 * Holds one screenshot page's fragment class name and arguments until ScreenShotPagerAdapter
 * instantiates the fragment.
 */
package com.talrivio.android;

import android.os.Bundle;

final class PageEntry {
    final ScreenShotPagerAdapter adapter;

    Bundle arguments;
    String className;

    public PageEntry(ScreenShotPagerAdapter parent, String className, Bundle args) {
        adapter = parent;
        arguments = args;
        this.className = className;
    }
}
