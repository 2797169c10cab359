// Stand-in for Wortise (com.wortise.ads.AdError): a type only (stand-in ads do not fail).
package com.wortise.ads;

public final class AdError {
}
