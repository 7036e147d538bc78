package com.talrivio.android.activity;

import android.os.Bundle;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.R;

/**
 * Base for activities that show one fragment in the shared fragment container layout.
 */
public abstract class ContainerActivity extends FrameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
    }

    @Override
    public boolean onNavigateUp() {
        // Finishing first means navigating up always closes this screen.
        finish();
        return super.onNavigateUp();
    }
}
