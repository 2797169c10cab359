// Stand-in for the InMobi mediation adapter of Google Mobile Ads: its SDK initializer, R8-renamed to support.SdkInitializer (a type only).
package support;

public final class SdkInitializer {
}
