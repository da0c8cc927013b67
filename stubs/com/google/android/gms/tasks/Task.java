// Stand-in for the gms task type that Tasks returns: the served play-services-tasks keeps the task
// class that Tasks fills in package-private, and its own Tasks would clash with the decompiled one.
package com.google.android.gms.tasks;

/**
 * Lacks the library's completion checks and listeners.
 */
public abstract class Task<TResult> {
    public abstract TResult getResult();

    public abstract Exception getException();
}
