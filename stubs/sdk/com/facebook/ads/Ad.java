// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk 5.x), which
// needs Facebook's ad servers: an ad as its listeners see it.
package com.facebook.ads;

public interface Ad {
}
