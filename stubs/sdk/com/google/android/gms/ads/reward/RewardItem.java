// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.x): the reward a
// watched rewarded video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
