package com.google.android.gms.b;

import com.google.android.gms.common.internal.x;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class e {
   /**
    * Returns a task that has already failed with the given exception.
    */
   public static <TResult> d_2<TResult> a(Exception exception) {
      l<TResult> source = new l<>();
      source.a(exception);
      return source;
   }

   /**
    * Returns a task that has already succeeded with the given result.
    */
   public static <TResult> d_2<TResult> a(TResult result) {
      l<TResult> source = new l<>();
      source.a(result);
      return source;
   }

   /**
    * Both arguments are checked before anything is queued. Returns at once, without waiting for
    * the callable.
    */
   public static <TResult> d_2<TResult> a(Executor executor, Callable<TResult> callable) {
      x.a(executor, "Executor must not be null");
      x.a(callable, "Callback must not be null");
      l<TResult> source = new l<>();
      executor.execute(new m(source, callable));
      return source;
   }
}
