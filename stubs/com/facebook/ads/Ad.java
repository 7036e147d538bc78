// Stand-in for Facebook Audience Network's Ad (the SDK versions with this API are not on Maven
// Central).
package com.facebook.ads;

public interface Ad {
}
