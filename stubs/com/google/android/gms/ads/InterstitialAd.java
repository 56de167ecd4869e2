// Stand-in for the ad service's full-screen ad; the ad service is not rebuilt here. The app only
// declares fields of this type.
package com.google.android.gms.ads;

/**
 * Unlike the library class, this has no constructor or load and show methods.
 */
public class InterstitialAd {
}
