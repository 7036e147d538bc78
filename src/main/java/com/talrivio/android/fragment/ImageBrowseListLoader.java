/*
 * Loads one page of an activity's images for ImageBrowseListFragment through the shared
 * ActivityImagesLoader, sending the activity id, sort, filter and page index as strings. Besides
 * returning the page, it writes the total count and page count into the fragment's static fields.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.List;

import me.beldavia.api.loader.ActivityImagesLoader;
import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.protobuf.MyActivityImageListProto;

public final class ImageBrowseListLoader extends BaseAsyncLoader<ImageDetailsProto.ImageDetails> {

    String sortType;
    String filterType;
    
    String activityId;
    private int pageIndex = 0;

    public ImageBrowseListLoader(Context ctx, String id, String sort, String filter, int index) {
        super(ctx);
        activityId = id;
        sortType = sort;
        filterType = filter;
        pageIndex = index;
    }
    
    @Override
    public final List<ImageDetailsProto.ImageDetails> loadItems() {
        // null when the page holds no images
        List<ImageDetailsProto.ImageDetails> result = null;
        ActivityImagesLoader loader = ActivityImagesLoader.getInstance(getContext());
        // String.valueOf leaves the fields that are already strings as they are, except that null
        // turns into "null".
        MyActivityImageListProto.MyActivityImageList list = 
                (MyActivityImageListProto.MyActivityImageList) loader.load
                (new String[] { activityId, String.valueOf(sortType), String.valueOf(filterType), String.valueOf(pageIndex) });
        // Written on every load, including an empty or failed one.
        ImageBrowseListFragment.totalCount = loader.getTotalCount();
        if (list != null && list.getActivityImageCount() > 0) {
            // Only a page with images updates the page count, so an empty page leaves the previous
            // value.
            ImageBrowseListFragment.pagesCount = list.getPagesCount();
            result = list.getActivityImageList();
        }
        return result;
    }

}
