/*
 * Holds display defaults as public ints: white background, black text, 30 refresh seconds, and the
 * other fields set to 1.
 */
package com.beldavia.ads.aggregationads.model;

public final class AdStyle {
    public int backgroundRed = 255;
    public int backgroundGreen = 255;
    public int backgroundBlue = 255;

    public int alphaEnabled = 1;

    public int textRed = 0;
    public int textGreen = 0;
    public int textBlue = 0;

    public int animated = 1;

    public int refreshSeconds = 30;

    public int showLogo = 1;
}
