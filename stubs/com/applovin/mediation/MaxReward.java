// Stand-in for AppLovin MAX (com.applovin.mediation.MaxReward): a type only.
package com.applovin.mediation;

public final class MaxReward {
}
