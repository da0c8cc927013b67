// Stand-in for the AdMob video controller that NativeAdMapper holds (no ad service is contacted);
// nothing is called on it.
package com.google.android.gms.ads;

/**
 * Empty; holds no methods.
 */
public class VideoController {
}
