// Stand-in for the AdMob interstitial (play-services-ads is not served): a load reports loaded,
// a show reports closed at once. No ad service is contacted and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null) listener.a();
            }
        });
    }

    /** isLoaded */
    public boolean a() { return loaded; }

    /** show: the ad is used up and reported closed. */
    public void b() {
        loaded = false;
        handler.post(new Runnable() {
            public void run() { if (listener != null) listener.c(); }
        });
    }
}
