// Stand-in for the gms task type that com.google.android.gms.b.e returns (not served).
package com.google.android.gms.b;

public abstract class d_2<TResult> {
    public abstract TResult getResult();

    public abstract Exception getException();
}
