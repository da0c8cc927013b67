// Stand-in for the AdMob ad listener (play-services-ads is not served).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** loaded */
    public void a() {}

    public void onAdFailedToLoad(int errorCode) {}

    /** closed */
    public void c() {}
}
