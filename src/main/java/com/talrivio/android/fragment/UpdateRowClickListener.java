package com.talrivio.android.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.talrivio.android.R;

import me.beldavia.customview.ThemedAlertDialogBuilder;

/** A row of the updates list: an ignored update is offered again; otherwise the user may ignore it. */
final class UpdateRowClickListener
    implements android.view.View.OnClickListener
{

    final UpdateListAdapter adapter;
    final int ignoredFlag;
    final String appName;
    final String packageName;
    final int newVersionCode;

    UpdateRowClickListener(UpdateListAdapter listAdapter, int ignored, String name, String pkg, int noDataUsage, int status,
            int downloadId, int versionCode, String source, Object details, int position)
    {
        adapter = listAdapter;
        ignoredFlag = ignored;
        appName = name;
        packageName = pkg;
        newVersionCode = versionCode;
    }

    @Override
    public final void onClick(View view)
    {
        if (ignoredFlag > 0)
        {
            adapter.owner.actionHelper.setIgnoredVersionCode(packageName, 0);
            return;
        }
        new ThemedAlertDialogBuilder(adapter.activity).setTitle(appName)
                .setItems(new CharSequence[] {adapter.activity.getString(R.string.ignore_update)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                adapter.owner.actionHelper.setIgnoredVersionCode(packageName, newVersionCode);
                            }
                        }).show();
    }
}
