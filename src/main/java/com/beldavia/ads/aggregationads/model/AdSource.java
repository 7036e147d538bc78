package com.beldavia.ads.aggregationads.model;

/**
 * An ad platform of the stored config: its platform id and its placement key.
 */
public final class AdSource {
    public String type;
    public String placementId;
}
