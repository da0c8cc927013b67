// Stand-in for the gms precondition helper (not served).
package com.google.android.gms.common.internal;

public final class x {
    public static <T> T a(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}
