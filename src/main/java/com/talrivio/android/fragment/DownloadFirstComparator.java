/*
 * Orders File objects by a single rule: a name containing "download", compared in lower case,
 * ranks ahead of a name that does not.
 */
package com.talrivio.android.fragment;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

// Files whose name contains "download" sort before the others.
final class DownloadFirstComparator
    implements Comparator
{

    DownloadFirstComparator(ManageAppsFragment manageAppsFragment)
    {
        super();
        fragment = manageAppsFragment;
    }

    public final int compare(Object obj, Object obj1)
    {
        File file = (File)obj;
        File file1 = (File)obj1;
        String s = file.getName().toLowerCase(Locale.getDefault());
        String s1 = file1.getName().toLowerCase(Locale.getDefault());
        // When both names contain it, or neither does, the result is 0. "Downloads" against "apps"
        // gives -1, and "apps" against "Backup" gives 0.
        if(!s.contains("download") || !s1.contains("download"))
        {
            if(s.contains("download") && !s1.contains("download"))
                return -1;
            if(!s.contains("download") && s1.contains("download"))
                return 1;
        }
        return 0;
    }

    final ManageAppsFragment fragment;
}
