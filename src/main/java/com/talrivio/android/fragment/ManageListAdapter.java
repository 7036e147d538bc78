/*
 * Adapter for the manage screen that keeps its own apps list and reads selection from the
 * fragment's checkedApks, which holds entries rather than positions. Entries arrive through
 * addApp, and the overridden add routes there too, bypassing the base adapter's storage. Rows show
 * name, size, version and an icon, and both the checkbox and the whole row toggle the same entry.
 */
package com.talrivio.android.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.model.ApkFileInfo;

final class ManageListAdapter extends ArrayAdapter
{

    public ManageListAdapter(ManageAppsFragment manageAppsFragment, Context context)
    {
        super(context, 0);
        apps = new ArrayList();
        fragment = manageAppsFragment;
        iconSize = manageAppsFragment.getResources().getDimensionPixelSize(R.dimen.app_list_icon_size);
    }

    /**
     * Overridden so callers of the ArrayAdapter add method land in apps, which getCount and
     * getItem read.
     */
    public final void add(Object obj)
    {
        addApp((ApkFileInfo)obj);
    }

    public final void addApp(ApkFileInfo apkfileinfo)
    {
        // Does not notify; callers such as the message handler call notifyDataSetChanged after
        // adding.
        apps.add(apkfileinfo);
    }

    public final void clearSelection()
    {
        fragment.checkedApks.clear();
        notifyDataSetChanged();
    }

    public final int getCount()
    {
        return apps.size();
    }

    private ApkFileInfo getApp(int i)
    {
        return (ApkFileInfo)apps.get(i);
    }

    public final Object getItem(int i)
    {
        return getApp(i);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ApkFileInfo apkfileinfo = getApp(i);
        ManageViewHolder manageviewholder;
        // A recycled row is reused only if its id marks this layout, and its holder comes back
        // from the view tag.
        if(view == null || view.getId() != R.layout.manage_list_item)
        {
            view = fragment.getLayoutInflater(null).inflate(R.layout.manage_list_item, null);
            view.setId(R.layout.manage_list_item);
            manageviewholder = new ManageViewHolder();
            manageviewholder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            manageviewholder.icon = (ImageView)view.findViewById(R.id.app_icon);
            manageviewholder.nameView = (TextView)view.findViewById(R.id.app_name);
            manageviewholder.sizeView = (TextView)view.findViewById(R.id.app_size);
            manageviewholder.versionView = (TextView)view.findViewById(R.id.app_version);
            view.setTag(manageviewholder);
        } else
        {
            manageviewholder = (ManageViewHolder)view.getTag();
        }
        boolean flag;
        // A null checkedApks is treated as nothing checked.
        if(fragment.checkedApks != null && fragment.checkedApks.contains(apkfileinfo))
            flag = true;
        else
            flag = false;
        manageviewholder.checkBox.setChecked(flag);
        manageviewholder.checkBox.setOnClickListener(new ManageCheckClickListener(this, apkfileinfo));
        view.setOnClickListener(new ManageRowClickListener(this, apkfileinfo));
        manageviewholder.nameView.setText(apkfileinfo.name);
        manageviewholder.sizeView.setText(apkfileinfo.sizeText);
        manageviewholder.versionView.setText(fragment.getString(R.string.Version) + apkfileinfo.version);
        ManageAppsFragment.loadIcon(fragment, "apk://" + apkfileinfo.path, manageviewholder.icon, iconSize, iconSize);
        return view;
    }

    public final void selectAll()
    {
        // Replaces checkedApks with a new list of every entry, so entries selected earlier are not
        // added twice.
        fragment.checkedApks = new ArrayList(apps);
        notifyDataSetChanged();
    }

    List<ApkFileInfo> apps;
    final ManageAppsFragment fragment;
    int iconSize;
}
