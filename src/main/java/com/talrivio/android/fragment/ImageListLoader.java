/*
 * Loads the images for the activity home screen through the shared ActivityImagesLoader and writes
 * the total count into ImageActivityHomeFragment. It returns at most ten images of the requested
 * page. When there are none, it returns a list holding one placeholder item instead of null.
 */
package com.talrivio.android.fragment;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.api.loader.ActivityImagesLoader;
import me.beldavia.protobuf.ImageDetailsProto;
import me.beldavia.protobuf.MyActivityImageListProto;

public final class ImageListLoader extends BaseAsyncLoader<ImageDetailsProto.ImageDetails> {

    String sortOrder;
    String sortMode;
    
    String activityId;
    private int pageIndex = 0;

    public ImageListLoader(Context ctx, String id, String order, String mode, int index) {
        super(ctx);
        activityId = id;
        sortOrder = order;
        sortMode = mode;
        pageIndex = index;
    }
    
    @Override
    public final List<ImageDetailsProto.ImageDetails> loadItems() {        
        // at most ten images; without any, a single LIST_EMPTY placeholder item
        List<ImageDetailsProto.ImageDetails> result = null;
        ActivityImagesLoader loader = ActivityImagesLoader.getInstance(getContext());
        MyActivityImageListProto.MyActivityImageList list = 
                (MyActivityImageListProto.MyActivityImageList) loader.load
                (new String[] { activityId, String.valueOf(sortOrder), String.valueOf(sortMode), String.valueOf(pageIndex) });
        // Set on every load, even when the page is empty or the request failed.
        ImageActivityHomeFragment.totalCount = loader.getTotalCount();
        if (list != null && list.getActivityImageCount() > 0) {
            result = new ArrayList<ImageDetailsProto.ImageDetails>();
            // A page of 25 images yields the first 10; a page of 4 yields all 4.
            int size = list.getActivityImageList().size() < 10 ? list.getActivityImageList().size() : 10;
            for (int i = 0; i < size; i++) {
                result.add(list.getActivityImageList().get(i));
            }
        } else {
            result = new ArrayList<ImageDetailsProto.ImageDetails>();
            ImageDetailsProto.ImageDetails emptyLable = 
                    new ImageDetailsProto.ImageDetails();
            // The placeholder carries only the id LIST_EMPTY, so a one-item list with that id
            // marks an empty result.
            emptyLable.setId("LIST_EMPTY");
            result.add(emptyLable);
        }
        return result;
    }

}
