// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its ad factory, R8-renamed to support.AdFactory (a type only).
package support;

public final class AdFactory {
}
