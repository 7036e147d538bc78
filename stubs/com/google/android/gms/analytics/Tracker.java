// Stand-in for Google Analytics v4's Tracker (play-services-analytics is not on Maven Central).
package com.google.android.gms.analytics;

public class Tracker {
    public void setSampleRate(double sampleRate) {
    }
}
