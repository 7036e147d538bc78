/*
 * List adapter that renders entries from the fragment's apps list and edits its selectedPositions
 * set. It keeps no list of its own, so getCount and getView read the fragment's current data.
 * Entries with status 0 or 2 get a checkbox and can be selected, while other entries show a status
 * label instead. Row and checkbox clicks route to toggleSelection, and the check-all box routes to
 * selectAllSelectable or clearSelection.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrivio.android.R;

import me.beldavia.model.ApkFileInfo;

final class BackupListAdapter extends ArrayAdapter
{

    public BackupListAdapter(BackupAppsFragment backupAppsFragment, Activity activity)
    {
        // Resource 0 is passed because getView inflates rows itself, and getCount is overridden,
        // so the base adapter's own item list does not size the list.
        super(activity, 0);
        fragment = backupAppsFragment;
        // Cached once and put in front of each version string in getView.
        versionLabel = activity.getResources().getString(R.string.Version);
        sizeLabel = activity.getResources().getString(R.string.File_size);
    }

    // Number of entries that are not installed yet and can be selected.
    public final int countSelectable()
    {
        // A null or empty list gives 0; statuses [0, 1, 2, 3] give 2.
        if(fragment.apps == null || fragment.apps.size() <= 0)
            return 0;
        int i = 0;
        for(ApkFileInfo apkfileinfo : fragment.apps)
        {
            if(apkfileinfo.status == 0 || apkfileinfo.status == 2)
                i++;
        }
        return i;
    }

    public final int getCount()
    {
        int i;
        if(fragment.apps == null)
            i = 0;
        else
            i = fragment.apps.size();
        return i;
    }

    public final View getView(final int position, View view, ViewGroup viewgroup)
    {
        final ApkFileInfo app = (ApkFileInfo)fragment.apps.get(position);
        BackupViewHolder backupviewholder;
        // A recycled row is reused only if its id marks it as this layout; the id is set to the
        // layout resource on inflate, so rows of another type get replaced.
        if(view == null || view.getId() != R.layout.myapps_list_item_downloaded)
        {
            view = fragment.getLayoutInflater(null).inflate(R.layout.myapps_list_item_downloaded, null);
            view.setId(R.layout.myapps_list_item_downloaded);
            backupviewholder = new BackupViewHolder();
            backupviewholder.icon = (ImageView)view.findViewById(R.id.app_icon);
            backupviewholder.name = (TextView)view.findViewById(R.id.app_name);
            backupviewholder.version = (TextView)view.findViewById(R.id.app_version);
            backupviewholder.size = (TextView)view.findViewById(R.id.app_size);
            backupviewholder.statusView = (TextView)view.findViewById(R.id.apk_status);
            backupviewholder.checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            backupviewholder.deleteButton = view.findViewById(R.id.delete_btn);
            view.setTag(backupviewholder);
        } else
        {
            backupviewholder = (BackupViewHolder)view.getTag();
        }
        backupviewholder.name.setText(app.name);
        backupviewholder.version.setText(versionLabel + app.version);
        backupviewholder.size.setText(app.sizeText);
        if(app.status == 0 || app.status == 2)
        {
            backupviewholder.checkBox.setVisibility(View.VISIBLE);
            backupviewholder.statusView.setVisibility(View.GONE);
        } else
        {
            // Starts as the installed label, so any status other than 1 or 3 that reaches this
            // branch also shows installed.
            int i = R.string.installed;
            backupviewholder.checkBox.setVisibility(View.GONE);
            backupviewholder.statusView.setVisibility(View.VISIBLE);
            switch(app.status)
            {
            default:
                break;

            case 1:
                i = R.string.installed;
                break;

            case 3:
                i = R.string.lower_installed_version;
                break;
            }
            backupviewholder.statusView.setText(i);
            // The flags are reset to 0 otherwise, so recycled rows don't keep the strike-through.
            if(app.status == 3)
                backupviewholder.statusView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            else
                backupviewholder.statusView.getPaint().setFlags(0);
        }
        // Checkbox state comes from selectedPositions and is set on every bind, so a recycled row
        // does not keep the previous entry's state.
        boolean flag = false;
        if(fragment.selectedPositions != null)
            flag = fragment.selectedPositions.contains(Integer.valueOf(position));
        backupviewholder.checkBox.setChecked(flag);
        // Fresh listeners are attached on each bind so they capture this position and entry,
        // replacing those from the row's earlier use.
        backupviewholder.checkBox.setOnClickListener(new ItemCheckClickListener(this, position));
        view.setOnClickListener(new ItemCheckClickListener(this, position));
        backupviewholder.deleteButton.setOnClickListener(new BackupDeleteClickListener(this, app));
        int j = fragment.getResources().getDimensionPixelSize(R.dimen.global_icon_small_size);
        fragment.getImageLoader().displayImage("apk://" + app.path, backupviewholder.icon, j, j);
        return view;
    }

    /**
     * Flips position i in the set and returns whether it is now selected: selecting 4 on {2} gives
     * {2, 4} and true, and doing it again gives {2} and false. A null set returns false with no
     * change. Install button clickability follows whether the set is empty, and then the rows and
     * buttons are redrawn.
     */
    public final boolean toggleSelection(int i)
    {
        boolean flag;
        if(fragment.selectedPositions != null)
        {
            if(fragment.selectedPositions.contains(Integer.valueOf(i)))
            {
                fragment.selectedPositions.remove(Integer.valueOf(i));
                flag = false;
            } else
            {
                fragment.selectedPositions.add(Integer.valueOf(i));
                flag = true;
            }
            if(fragment.installButton != null)
            {
                if(!fragment.selectedPositions.isEmpty())
                    fragment.installButton.setClickable(true);
                else
                    fragment.installButton.setClickable(false);
            }
        } else
        {
            flag = false;
        }
        notifyDataSetChanged();
        fragment.updateButtons();
        return flag;
    }

    /**
     * Adds each position whose status is 0 or 2, so statuses [0, 1, 2] add 0 and 2; existing
     * members stay because it adds rather than replaces.
     */
    public final void selectAllSelectable()
    {
        if(fragment.apps != null && fragment.apps.size() > 0)
        {
            for(int i = 0; i < fragment.apps.size(); i++)
            {
                int status = ((ApkFileInfo)fragment.apps.get(i)).status;
                if(status == 0 || status == 2)
                    fragment.selectedPositions.add(Integer.valueOf(i));
            }
        }
        notifyDataSetChanged();
        fragment.installButton.setClickable(true);
    }

    /**
     * Empties the shared set and makes the install button unclickable; the check-all listener then
     * calls updateButtons, which disables the button and resets its label.
     */
    public final void clearSelection()
    {
        fragment.selectedPositions.clear();
        notifyDataSetChanged();
        fragment.installButton.setClickable(false);
    }

    final BackupAppsFragment fragment;
    private String sizeLabel;
    private String versionLabel;
}
