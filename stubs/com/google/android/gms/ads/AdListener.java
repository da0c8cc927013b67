// Stand-in for the AdMob ad listener (an ad service, so no real one is used).
package com.google.android.gms.ads;

/**
 * Lacks onAdOpened, among others.
 */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdClosed() {}
}
