/*
 * Fetches the wallpaper category list for one category id with a ApiRequest on the
 * path wallpaper/category_list, converts it to ItemStatus rows and records the total count and
 * page number in WallpaperCategoryListFragment.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.ApiRequest;
import me.beldavia.protobuf.CategoryListProto;
import me.beldavia.protobuf.CategoryListProto.CategoryList;

public final class WallpaperCategoryLoader extends BaseAsyncLoader<ItemStatus> {
    
 private int categoryId = 0;

    public WallpaperCategoryLoader(Context context, int categoryId) {
        super(context);
        this.categoryId = categoryId;
    }

    @Override
    public final List<ItemStatus> loadItems() {
        ApiRequest request = new ApiRequest(getContext(), "wallpaper/category_list");
        // Unlike the app and game loaders, only the id is sent, e.g. id 7 gives {"7"}.
        CategoryListProto.CategoryList list = (CategoryList) request.execute( new String[]{String.valueOf(categoryId)});
        WallpaperCategoryListFragment.totalCount = request.getTotalCount();
        // Null comes back for a null or empty response; totalCount is set regardless.
        List<ItemStatus> items = null;
        if ( list != null && list.getCategoryCount() > 0 )
        {
            WallpaperCategoryListFragment.currentPage = 1;
            items = CategoryFragment.convertCategories(list.getCategoryList());
        }

       return items;
    }
}
