// Stand-in for the InMobi 4.x SDK's IMErrorCode (not on Maven Central).
package com.inmobi.monetization;

public enum IMErrorCode {
    NO_FILL
}
