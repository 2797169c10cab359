// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads.common.InitializationListener).
package com.yandex.mobile.ads.common;

public interface InitializationListener {

    void onInitializationCompleted();
}
