package com.talrivio.android.fragment;

import android.view.View;
import android.widget.TextView;

final class TitleHolder {
	View layout;
	TextView name;
}
