// Stand-in for Wortise (com.wortise.ads.WortiseSdk): initialisation completes at once.
package com.wortise.ads;

import android.content.Context;

public final class WortiseSdk {

    private static boolean initialized;

    private WortiseSdk() {}

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String assetKey) {
        initialized = true;
    }
}
