/*
 * Fetches one app's details in the background, then on the main thread starts that app's download
 * and runs an AppReportTask for the same id. doInBackground stores the result in the details
 * field, and onPostExecute reads it afterwards. If the fetch yields null, nothing is downloaded or
 * reported.
 */
package me.beldavia.utility;

import android.content.Context;
import android.os.AsyncTask;

import me.beldavia.api.service.AppDetailsClient;
import me.beldavia.protobuf.AppDetailsProto;

final class AppDetailsLoadTask extends AsyncTask
{
    @Override
    protected final Object doInBackground(Object[]aobj)
    {
        details =  (AppDetailsProto.AppDetails)AppDetailsClient.getInstance(context).request(new String[] {
                appId
            });
        return (true);
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        if (details != null)
        {
            // The trailing price argument is 0 when AppUtils.isFree accepts the details and 1
            // otherwise, and mobile-network use follows the stored setting.
            AppDownloadHelper.downloadApp(context, details.getName(), details.getId(), details.getDownloadURL(), details.getIconURL(),  details.getVersion(),details.getVersionCode(), details.getSignature(), 0, AppDownloadHelper.isMobileNetworkAllowed(context), AppUtils.isFree(details) ? 0 : 1, false);
            new AppReportTask(context).execute(new String[] {
                    details.getId()
                });
             
            return;
        }
        
    }
    
    
    
    AppDetailsLoadTask(String appId2, Context context2)
    {
        super();
        this.appId = appId2;
        this.context = context2;
    }
    

    AppDetailsProto.AppDetails details;
    String appId;
    Context context;

   


}
