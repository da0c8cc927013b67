/*
 * Builds and starts a Volley RequestQueue with a disk cache under the app's cache directory. The
 * HTTP stack is the one passed in or, when that is null, one chosen by API level; it is wrapped in
 * BasicNetwork, and the queue is started before it is returned so callers can add requests at
 * once.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public final class Volley {
   public static RequestQueue newRequestQueue(Context context, HttpStack httpClient) {
      // Every queue built here uses the same volley folder, so they share one cache directory.
      File cacheDir = new File(context.getCacheDir(), "volley");
      // Kept if the package info cannot be found.
      String userAgent = "volley/0";

      try {
         String packageName = context.getPackageName();
         // Flag 0 asks for no extra package details, since only versionCode is read.
         int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
         // The extra 12 chars cover the "/" and up to 11 chars for an int version code, such as
         // "-2147483648".
         StringBuilder builder = new StringBuilder(String.valueOf(packageName).length() + 12);
         // For example, package com.example.app at version code 7 gives com.example.app/7.
         userAgent = builder.append(packageName).append("/").append(versionCode).toString();
      } catch (PackageManager.NameNotFoundException e) {
         // keep the default user agent
      }

      // A passed client is kept. Without one, only below API 9 is the user agent built above
      // passed to an HTTP client (AndroidHttpClient).
      if (httpClient == null) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            httpClient = new HurlStack();
         } else {
            httpClient = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
         }
      }

      BasicNetwork httpHandler = new BasicNetwork(httpClient);
      RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), httpHandler);
      // start launches the cache and network dispatcher threads; without it, queued requests would
      // never run.
      queue.start();
      return queue;
   }
}
