// Stand-in for the gms marker annotation that the decompiled classes carry (not served).
package com.google.android.gms.internal;

public @interface bkq {
}
