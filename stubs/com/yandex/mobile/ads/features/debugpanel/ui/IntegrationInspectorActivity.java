// Stand-in for Yandex Mobile Ads' debug panel screen (com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity, with its merged click lambda d).
package com.yandex.mobile.ads.features.debugpanel.ui;

import android.app.Activity;
import android.view.View;

public final class IntegrationInspectorActivity extends Activity {

    /** A click inside the SDK's debug panel, which nothing in the project opens. */
    public static void d(IntegrationInspectorActivity activity, View view) {
    }
}
