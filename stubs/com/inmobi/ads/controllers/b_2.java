// Stand-in for InMobi's R8-renamed internal controller com.inmobi.ads.controllers.b_2 (its task a, run by TaskRunnable kind 9).
package com.inmobi.ads.controllers;

public final class b_2 {

    /** The SDK's own step, for a controller that nothing in the project creates. */
    public static void a(b_2 controller) {
    }
}
