package com.talrivio.android.fragment;

import android.content.Context;
import android.support.v4.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.utility.AppUtils;

/**
 * The wallpapers saved to the wallpaper folder, newest first, on one page. Items have no id, so a
 * tap opens the details in manager mode.
 */
public class MyAppsWallPaperFragment extends WallpaperListFragment {

	@Override
	protected final Loader<List<WallpaperItemProto.WallpaperItem>> createLoader(int page) {
		return new SavedWallpaperLoader(getActivity());
	}

	@Override
	protected final int getTitleType() {
		return 200;
	}

	@Override
	protected final int getSortType() {
		return -1;
	}

	@Override
	protected final int getItemCount() {
		return 1;
	}

	static final class SavedWallpaperLoader extends BaseAsyncLoader<WallpaperItemProto.WallpaperItem> {
		SavedWallpaperLoader(Context context) {
			super(context);
		}

		@Override
		public final List<WallpaperItemProto.WallpaperItem> loadItems() {
			File[] files = AppUtils.getWallpaperDir().listFiles(new JpgFileFilter());
			if (files == null || files.length == 0) {
				return null;
			}
			List<File> sorted = new ArrayList<File>(Arrays.asList(files));
			Collections.sort(sorted, Collections.reverseOrder(new java.util.Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					return Long.valueOf(a.lastModified()).compareTo(b.lastModified());
				}
			}));
			List<WallpaperItemProto.WallpaperItem> list = new ArrayList<WallpaperItemProto.WallpaperItem>();
			for (File file : sorted) {
				WallpaperItemProto.WallpaperItem item = new WallpaperItemProto.WallpaperItem();
				String url = "file://" + file.getPath();
				item.setImgUrl(url);
				item.setDetailImg(url);
				item.setListImg(url);
				item.setFileName(file.getName().substring(0, file.getName().lastIndexOf('.')));
				list.add(item);
			}
			return list;
		}
	}
}
