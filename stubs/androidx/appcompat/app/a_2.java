// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its extras builder, R8-renamed to androidx.appcompat.app.a_2 (not part of appcompat).
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import callback.ValueHolder;

public final class a_2 {

    private a_2() {}

    /** The InMobi request parameters: every mediation extra as text, plus the protocol tag under "tp". */
    public static ValueHolder e(Context context, String protocol, Bundle mediationExtras) {
        HashMap<String, String> parameters = new HashMap<>();
        if (mediationExtras != null) {
            for (String key : mediationExtras.keySet()) {
                parameters.put(key, String.valueOf(mediationExtras.get(key)));
            }
        }
        parameters.put("tp", protocol);
        return new ValueHolder(parameters);
    }
}
