package app.consent;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Once the consent information is up to date, the consent form is shown where it is required.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final GoogleMobileAdsConsentManager manager;

    public ConsentUpdateListener(GoogleMobileAdsConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(manager.activity, formError -> {
            if (formError != null) {
                Log.w("ConsentUpdateListener", "Consent form failed");
            }
        });
    }
}
