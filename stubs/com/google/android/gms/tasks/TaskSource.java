// Stand-in for the gms task source (see Task): a Task completed by a result or an exception.
package com.google.android.gms.tasks;

final class TaskSource<TResult> extends Task<TResult> {
    private TResult result;
    private Exception exception;

    public synchronized void setResult(TResult result) {
        this.result = result;
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * Null when unfinished or failed; the library throws.
     */
    public synchronized TResult getResult() { return result; }

    public synchronized Exception getException() { return exception; }
}
