// Stand-in for AppLovin MAX (com.applovin.sdk.AppLovinSdkSettings).
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinSdkSettings {

    private List<String> testDeviceAdvertisingIds = new ArrayList<>();

    /**
     * The IDs are only stored, unlike AppLovin, which serves test ads to those devices.
     */
    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds = new ArrayList<>(ids);
    }
}
