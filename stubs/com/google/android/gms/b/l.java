// Stand-in for the gms task source (not served): a d_2 completed by a result or an exception.
package com.google.android.gms.b;

final class l<TResult> extends d_2<TResult> {
    private TResult result;
    private Exception exception;

    public synchronized void a(TResult result) {
        this.result = result;
    }

    public synchronized void a(Exception exception) {
        this.exception = exception;
    }

    public synchronized TResult getResult() { return result; }

    public synchronized Exception getException() { return exception; }
}
