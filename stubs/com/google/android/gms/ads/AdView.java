// Stand-in for the AdMob banner view (an ad service, so no real one is used): a placeholder that
// shows the word "Ad" and reports each load as loaded. No ad service is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Ignored; the layout alone sizes the placeholder.
     */
    public void setAdSize(AdSize adSize) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    /** Reports loaded on the main thread, after the caller has had its turn. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (listener != null) listener.onAdLoaded(); }
        });
    }

    /**
     * A load still queued then reports nothing.
     */
    public void destroy() { listener = null; }
}
