/*
 * Entry screen that routes the user. On a first open with a screen at least 480 pixels wide it
 * hands over to GuideActivity and finishes. Otherwise it shows the splash once per process and
 * goes straight to MainActivity on later creates. The splash starts a SplashConfigLoader built
 * with this activity and wires a LaunchClickListener to its button. uiHandler and the timeoutTask
 * handler are cleared on destroy.
 */
package com.talrivio.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;

import me.beldavia.utility.AppUtils;

public class LaunchActivity extends Activity
{
    int launchCount;

    ImageButton splashButton;

    ImageView splashImage;

    String deviceInfo, operatorInfo, channelInfo;

    private static long lastSplashTime = 0;

    int retryCount;

    Handler handler = new Handler();
    
    private SharedPreferences prefs;

    Handler uiHandler = new SplashConfigHandler(this);
     
    Runnable timeoutTask = new SkipSplashRunnable(this);

    final void openMainActivity()
    {

        // MainActivity holds isRunning true from the end of its onCreate until its onDestroy;
        // while it is set no second instance is started, but this activity still finishes.
        if (!MainActivity.isRunning)
        {
            Intent mainActivity = new Intent(this, MainActivity.class);
            startActivity(mainActivity);
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("BELDAVIA", 0);
        int[] dms=AppUtils.getScreenSize(this);
        int wid=dms[0];
        // Width is element 0 of getScreenSize; narrower screens skip the guide even on a first
        // open.
        if(prefs.getInt("FIRST_OPEN_MOBILE_MARKET", 0) == 0&&wid>=480)
        {
         Intent guideintent = new Intent(this, GuideActivity.class);
         startActivity(guideintent);
         finish();
        }
        else 
        {
        	// the splash is shown only once per process
        	if(lastSplashTime != 0)
        	{
        		openMainActivity();
        	}
        	else
        	{
        		setContentView(R.layout.splash);
                splashButton = (ImageButton) findViewById(R.id.splash_button);
                splashImage = (ImageView) findViewById(R.id.img);
                splashButton.setOnClickListener(new LaunchClickListener(this));
                SplashConfigLoader splashloader=new SplashConfigLoader(this);
                splashloader.start();
                // Stamped after the loader starts, so any later create in the same process takes
                // the branch above and goes straight on.
                lastSplashTime=System.currentTimeMillis();
            }
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // splashImage is set only when the splash layout was shown, so leaving the splash finishes
        // it; the guide and direct paths have already called finish.
        if (splashImage != null)
        {
            finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops queued splash messages and the pending timeout so neither runs on a destroyed
        // activity; both fields are nulled afterwards, so these calls cannot be repeated.
        uiHandler.removeMessages(0);
        uiHandler = null;
        handler.removeCallbacks(timeoutTask);
        handler = null;
    }
}
