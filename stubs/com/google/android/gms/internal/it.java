// Stand-in for the gms internal logger (not served): b logs a warning.
package com.google.android.gms.internal;

import android.util.Log;

public final class it {
    public static void b(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
