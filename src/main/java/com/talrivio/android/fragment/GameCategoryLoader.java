/*
 * Fetches the category list for one category id, converts it to ItemStatus rows and writes the
 * request's total count and the page number into GameCategoryFragment's static fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.request.CategoryRequest;
import me.beldavia.protobuf.CategoryListProto;
import me.beldavia.protobuf.CategoryListProto.CategoryList;

public final class GameCategoryLoader extends BaseAsyncLoader<ItemStatus> {
    
 private int categoryId = 0;

    public GameCategoryLoader(Context context, int categoryId) {
        super(context);
        this.categoryId = categoryId;
    }

    @Override
    public final List<ItemStatus> loadItems() {
        CategoryRequest request = CategoryRequest.create(getContext());
        // The request receives "2" then the id as text, e.g. id 7 gives {"2", "7"}.
        CategoryListProto.CategoryList list = (CategoryList) request.execute( new String[]{"2", String.valueOf(categoryId)});
        GameCategoryFragment.totalCount = request.getTotalCount();
        // Null is returned for a null or empty response, while totalCount above is updated either
        // way.
        List<ItemStatus> items = null;
        if ( list != null && list.getCategoryCount() > 0 )
        {
            GameCategoryFragment.currentPage = 1;
            items = CategoryFragment.convertCategories(list.getCategoryList());
        }

      return items;
    }
}
