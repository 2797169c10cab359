// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.common.ImpressionData): a type only.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
