package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;

final class ImageRowHolder {
	ImageView image1, image2, image3;
	ImageView imageFg1, imageFg2, imageFg3;
	View layout2;
}
