// Stand-in for the AdMob ad size (an ad service, so no real one is used). The smart banner spans
// the screen's width and is 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /**
     * Fixed at 50 dp high; the library picks 32, 50 or 90 dp by screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }

    /** -1 is the screen's width */
    public int getWidthInPixels(Context context) {
        if (widthDp < 0) return context.getResources().getDisplayMetrics().widthPixels;
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }
}
