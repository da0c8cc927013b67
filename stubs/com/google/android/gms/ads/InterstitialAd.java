// Stand-in for the AdMob interstitial (an ad service, so no real one is used): a load reports
// loaded, a show reports closed at once. No ad service is contacted and nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    /**
     * Ignored, so any unit id loads.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() { return loaded; }

    /** The ad is used up and reported closed. */
    public void show() {
        loaded = false;
        // Reported closed even if never loaded, with nothing shown.
        handler.post(new Runnable() {
            public void run() { if (listener != null) listener.onAdClosed(); }
        });
    }
}
