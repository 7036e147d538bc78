/*
 * Returns {w, h, imgW, imgH}. The first pair is a box with the home_item_image_height height and
 * the shape of a 1024-wide source, which is 640 high for type 0 and 500 for other types. The
 * second pair is the screen width and the height that source shape gives it.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.talrivio.android.R;

public final class HomeItemSizes extends HomeItemHelper {

    public static int[] getImageSizes(Context context, int type) {
        final int originH = type == 0 ? 640 : 500;
        final int originW = 1024;

        int w = 0, h = 0, imgW = 0, imgH = 0;
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        imgW = h = dm.widthPixels;

        int padding = res.getDimensionPixelSize(R.dimen.home_item_padding);
        int height = res.getDimensionPixelSize(R.dimen.home_item_image_height);
        if (type == 0) {
            w = height * originW / originH;
            h = height;
        } else {
            w = height * originW / originH;
            h = height;
        }
        // Example: a screen 1080 wide with type 0 gives 640 * 1080 / 1024 = 675. A dimen height of
        // 320 gives w = 512.
        imgH = originH * imgW / originW;

        return new int[]{w, h, imgW, imgH};
    }

}
