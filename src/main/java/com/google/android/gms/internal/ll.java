package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

public final class ll {
   public static bdf a(Context context, lg httpClient) {
      File cacheDir = new File(context.getCacheDir(), "volley");
      // Kept if the package info cannot be found.
      String userAgent = "volley/0";

      try {
         String packageName = context.getPackageName();
         int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
         // The extra 12 chars cover the "/" and up to 11 chars for an int version code, such as
         // "-2147483648".
         StringBuilder builder = new StringBuilder(String.valueOf(packageName).length() + 12);
         userAgent = builder.append(packageName).append("/").append(versionCode).toString();
      } catch (PackageManager.NameNotFoundException e) {
         // keep the default user agent
      }

      // Only below API 9 is the user agent built above passed to an HTTP client
      // (AndroidHttpClient).
      if (Build.VERSION.SDK_INT >= 9) {
         httpClient = new lh();
      } else {
         httpClient = new jk(AndroidHttpClient.newInstance(userAgent));
      }

      ce httpHandler = new ce(httpClient);
      bdf queue = new bdf(new fg(cacheDir), httpHandler);
      queue.a();
      return queue;
   }
}
