package com.talrivio.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LineCountMeasurer
    implements Runnable
{

    final UpdateListAdapter adapter;
    final RelativeLayout popLayout;
    final TextView changeLog;
    final ImageView popupButton;
    final String packageName;

    LineCountMeasurer(UpdateListAdapter listAdapter, RelativeLayout layout, TextView textview, ImageView imageview, String s)
    {
        adapter = listAdapter;
        popLayout = layout;
        changeLog = textview;
        popupButton = imageview;
        packageName = s;
    }

    @Override
    public final void run()
    {
        int lineCount = changeLog.getLineCount();
        adapter.owner.statusCodes.put(packageName, lineCount);
        changeLog.setMaxLines(2);
        if (lineCount <= 2)
        {
            popupButton.setVisibility(View.GONE);
            popLayout.setOnClickListener(null);
        } else
        {
            popupButton.setVisibility(View.VISIBLE);
        }
    }
}
