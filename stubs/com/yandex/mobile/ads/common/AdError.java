// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.common.AdError): a type only (stand-in ads do not fail).
package com.yandex.mobile.ads.common;

public final class AdError {
}
