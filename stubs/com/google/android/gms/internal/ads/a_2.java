// Stand-in for Google Mobile Ads' internal clock com.google.android.gms.internal.ads.a_2 (f(): the current time in ms).
package com.google.android.gms.internal.ads;

public final class a_2 {

    private a_2() {}

    public static long f() {
        return System.currentTimeMillis();
    }
}
