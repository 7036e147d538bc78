// Stand-in for the Flurry analytics SDK's FlurryAgent (the served 12.x lacks these old calls).
// It sends nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onPageView() {
    }
}
