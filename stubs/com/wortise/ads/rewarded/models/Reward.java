// Stand-in for Wortise (com.wortise.ads.rewarded.models.Reward): a type only.
package com.wortise.ads.rewarded.models;

public final class Reward {
}
