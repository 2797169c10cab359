// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdError): a type only (stand-in ads do not fail).
package com.google.android.gms.ads;

public class AdError {
}
