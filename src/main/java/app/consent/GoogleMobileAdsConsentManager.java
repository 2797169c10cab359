package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

/**
 * The screen asking for consent and its UMP consent information. The ad paths read the consent
 * status from UMP themselves.
 */
public final class GoogleMobileAdsConsentManager {

    public Activity activity;
    public ConsentInformation consentInformation;
}
