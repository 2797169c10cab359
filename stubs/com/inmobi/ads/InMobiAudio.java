// Stand-in for InMobi (com.inmobi.ads.InMobiAudio with its R8-merged task a, run by TaskRunnable kind 3).
package com.inmobi.ads;

public final class InMobiAudio {

    /** The SDK's own step for an audio ad, which nothing in the project creates. */
    public static void a(InMobiAudio audio) {
    }
}
