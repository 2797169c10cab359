// Stand-in for StartApp (com.startapp.sdk.adsbase.Ad): the base of the ads handed to listeners.
package com.startapp.sdk.adsbase;

public class Ad {
}
