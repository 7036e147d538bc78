// Stand-in for the maker's own ad SDK (com.beldavia.ads.core, not published): an ad request.
package com.beldavia.ads.core;

public class OMAdRequest {
}
