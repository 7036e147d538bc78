package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.AppGridFragment2;

public class PageableExtraListByGroupActivity extends ContainerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showFragment(AppGridFragment2.class, getIntent().getExtras(), AppGridFragment2.class.getName(), false, TransitionType.DISABLE);
	}
}
