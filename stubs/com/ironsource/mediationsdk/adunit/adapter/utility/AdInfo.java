// Stand-in for IronSource/LevelPlay (com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo): a type only.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public final class AdInfo {
}
