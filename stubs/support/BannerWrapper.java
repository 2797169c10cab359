// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its banner wrapper, R8-renamed to support.BannerWrapper.
package support;

import com.inmobi.ads.InMobiBanner;

public final class BannerWrapper {

    public final InMobiBanner banner;

    public BannerWrapper(InMobiBanner banner) {
        this.banner = banner;
    }
}
