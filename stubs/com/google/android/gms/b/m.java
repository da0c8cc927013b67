// Stand-in for the gms task runnable (not served): runs the callable and completes the source
// with its result or its exception.
package com.google.android.gms.b;

import java.util.concurrent.Callable;

final class m<TResult> implements Runnable {
    private final l<TResult> source;
    private final Callable<TResult> callable;

    m(l<TResult> source, Callable<TResult> callable) {
        this.source = source;
        this.callable = callable;
    }

    public void run() {
        try {
            source.a(callable.call());
        } catch (Exception e) {
            source.a(e);
        }
    }
}
