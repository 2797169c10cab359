package app.util;

import ads.AdMobRewardLoader;

public abstract class EmptyHolder {

    /**
     * Created once when this class loads, then shared by every caller.
     */
    public static final AdMobRewardLoader loader = new AdMobRewardLoader();
}
