// Stand-in for the maker's own ad SDK (com.beldavia.ads.core, not published): one ad's data.
package com.beldavia.ads.core;

public class AdInfo {
    public int adType;
    public String adSize;
    public String adOrderId;
    public int adPositionId;
    public String pkg;
}
