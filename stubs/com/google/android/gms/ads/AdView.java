// Stand-in for Google Mobile Ads' AdView. The ad aggregator only probes for this class by name to
// see whether the SDK is present; it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }
}
