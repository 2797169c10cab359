// Stand-in for Wortise's R8-merged internal class com.wortise.ads.x2_2 (its click lambda b, used by ClickHandler kind 16).
package com.wortise.ads;

import android.view.View;

public final class x2_2 {

    /** A click inside one of the SDK's own views, which nothing in the project creates. */
    public static void b(x2_2 target, View view) {
    }
}
