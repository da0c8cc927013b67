/*
 * Makes Task objects backed by TaskSource: each method builds a source and returns that same
 * object as the Task. Two methods complete the task before returning it; call hands the source and
 * the callable to the executor inside a CallableRunnable.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {
   /**
    * Returns a task that has already failed with the given exception.
    */
   public static <TResult> Task<TResult> forException(Exception exception) {
      TaskSource<TResult> source = new TaskSource<>();
      // Set before the task is returned, so a caller never sees it pending.
      source.setException(exception);
      return source;
   }

   /**
    * Returns a task that has already succeeded with the given result.
    */
   public static <TResult> Task<TResult> forResult(TResult result) {
      TaskSource<TResult> source = new TaskSource<>();
      source.setResult(result);
      return source;
   }

   /**
    * Both arguments are checked before anything is queued. Returns at once, without waiting for
    * the callable.
    */
   public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable) {
      // Checked in this order, so when both are null the message names the executor.
      Preconditions.checkNotNull(executor, "Executor must not be null");
      Preconditions.checkNotNull(callable, "Callback must not be null");
      TaskSource<TResult> source = new TaskSource<>();
      // The executor picks the thread; one that runs work inline finishes the CallableRunnable
      // before execute returns.
      executor.execute(new CallableRunnable<>(source, callable));
      return source;
   }
}
