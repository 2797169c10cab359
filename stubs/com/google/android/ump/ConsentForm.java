// Stand-in for Google UMP consent (com.google.android.ump.ConsentForm): the dismissed listener only.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
