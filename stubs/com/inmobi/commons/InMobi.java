// Stand-in for the InMobi 4.x SDK's InMobi (not on Maven Central).
package com.inmobi.commons;

import android.app.Activity;

public final class InMobi {
    public static void initialize(Activity activity, String appId) {
    }
}
