/*
 * Sends one stats report off the main thread for the app id given as the first execute argument,
 * always with 0 for both numeric values.
 */
package me.beldavia.utility;

import android.content.Context;
import android.os.AsyncTask;

import me.beldavia.api.AppStatsReporter;

final class AppReportTask extends AsyncTask
{
    @Override
    protected final Object doInBackground(Object[]params)
    {
        return recordAppStat((String[]) params);
    }
    Context context;
    
    AppReportTask(Context context2)
    {
        super();
        context = context2;
    }
    /**
     * An empty argument array makes the index access throw, and any extra ids are ignored.
     */
    private Boolean recordAppStat(String[] strArr1)
    {
        AppStatsReporter.report(context, strArr1[0], 0, 0);
        return true;
    }

    
}
