// Stand-in for the gms task runnable (see Task): runs the callable and completes the source
// with its result or its exception.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;

final class CallableRunnable<TResult> implements Runnable {
    private final TaskSource<TResult> source;
    private final Callable<TResult> callable;

    CallableRunnable(TaskSource<TResult> source, Callable<TResult> callable) {
        this.source = source;
        this.callable = callable;
    }

    public void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
