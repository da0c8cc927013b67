// Stand-in for the AdMob ad size (play-services-ads is not served). The smart banner g spans the
// screen's width and is 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize g = new AdSize(-1, 50);

    private final int widthDp;
    private final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** height in pixels */
    public int a(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }

    /** width in pixels; -1 is the screen's width */
    public int b(Context context) {
        if (widthDp < 0) return context.getResources().getDisplayMetrics().widthPixels;
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }
}
