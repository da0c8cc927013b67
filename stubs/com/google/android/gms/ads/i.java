// Stand-in for the AdMob type that com.google.android.gms.ads.mediation.f holds (play-services-ads
// is not served); nothing is called on it.
package com.google.android.gms.ads;

public class i {
}
