/*
 * Splash screen that starts an AdApplication data fetch and, after 4000 ms, opens ActivityHome and
 * finishes itself.
 */
package com.fenvato.tattoophoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDelegate;

public class ActivitySplash extends Activity {
    Handler handler = new Handler();

    Runnable homeRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(getApplicationContext(), ActivityHome.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AdApplication adApplication = (AdApplication) getApplication();
        adApplication.fetchData(adApplication.appLiveRequest, "https://drive.google.com/uc?id=YOUR_FILE_ID");

        // The home screen opens on this fixed delay rather than when the fetch completes.
        handler.postDelayed(homeRunnable, 4000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving before the delay ends cancels the pending launch and closes the splash, so
        // ActivityHome is not opened later on top of another app.
        handler.removeCallbacks(homeRunnable);
        finish();
    }
}
