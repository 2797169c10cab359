/*
 * Receives the Mobile Ads SDK's initialization result and ignores it, so nothing waits on or
 * reacts to initialization finishing.
 */
package adlisteners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus status) {}

}
