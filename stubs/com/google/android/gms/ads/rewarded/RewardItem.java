// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardItem): a type only.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
