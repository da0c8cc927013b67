/*
 * Covers start-up in four parts. AdApplication rebuilds ads from cached prefs when the database
 * cannot be read, and a sync writes versions, data and the interstitial interval into prefs.
 * fetchData runs against a local HTTP server, and ActivitySplash launches Home after a delay.
 * Prefs are read through the same package-named file the app writes, and CachedStartApp is used
 * only where the first test's Config selects it.
 */
package com.fenvato.tattoophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** App start, config sync into the app and the live-data fetch. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSyncTest {

    /** An app whose prefs hold a config from an earlier start, with no database reachable. */
    public static class CachedStartApp extends AdApplication {
        @Override
        public void onCreate() {
            // The property and prefs are set before super.onCreate, so the app's start reads them.
            // There is no database file, and the prefs hold a config as if a previous sync had
            // saved it.
            System.setProperty("firebase.database", "no-such-database.json");
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit()
                    .putString("BasicData", "{\"AdsVersion\":1,\"CustomAdsVersion\":1,\"RefreshInterstitial\":5}")
                    .putString("AdsData", "[{\"ScreenName\":\"home\",\"BannerType\":\"in_house\",\"InterstitialType\":\"in_house_home_dialog\"}]")
                    .putString("CustomAdsData", "[{\"AppsName\":\"Cached App\",\"Url\":\"https://example.com/cached\",\"ShowBanner\":true,\"ShowHomeDialog\":true}]")
                    .commit();
            super.onCreate();
        }
    }

    /**
     * Uses the same name and mode as the app's prefs, so the test sees exactly what the app
     * stored.
     */
    private static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    @Config(application = CachedStartApp.class)
    public void startBuildsBannerAndDialogsFromCacheWhenDatabaseFails() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        LinearLayout adLayout = home.findViewById(R.id.adLayout);
        // The cached home row's in_house banner is the only child.
        assertEquals(1, adLayout.getChildCount());
        assertTrue(adLayout.getChildAt(0) instanceof ImageView);

        // the failed sync hands back the cache, and its interval is stored
        assertEquals(5, prefs().getInt("showInterstitalTimer", 0));

        // once the start's 30 s cooldown has passed, a new Home shows the cached home dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // A second Home is built only to trigger its start-time interstitial.
        Robolectric.buildActivity(ActivityHome.class).setup();
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.tvName);
        assertEquals("Cached App", name.getText().toString());
    }

    @Test
    public void syncCachesConfigAndReplaysBannerForHome() throws Exception {
        Fixtures.database();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout adLayout = home.findViewById(R.id.adLayout);
        // The sample's home row places an AdMob banner. The checks that follow show the versions,
        // the interval and both data lists reached prefs.
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertEquals(30, prefs().getInt("showInterstitalTimer", 0));
        assertEquals(1, prefs().getInt("AdsVersion", 0));
        assertEquals(1, prefs().getInt("CustomAdsVersion", 0));
        assertTrue(prefs().getString("AdsData", "").contains("app_backpress"));
        assertTrue(prefs().getString("CustomAdsData", "").contains("Sketch Maker"));
    }

    @Test
    public void fetchDataStoresLiveDataAndOnlyNewerImageData() throws Exception {
        final AtomicInteger imageFetches = new AtomicInteger();
        // Port 0 picks a free port, and base is built from it so the live data's url points back
        // at this server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/live", exchange ->
                Fixtures.respond(exchange, "{\"items\":[\n{\"version\":2,\"url\":\"" + base + "/image\"}]}"));
        server.createContext("/image", exchange -> {
            imageFetches.incrementAndGet();
            Fixtures.respond(exchange, "{\"images\":[\"a.png\"]}");
        });
        server.start();
        try {
            AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
            final AtomicInteger ready = new AtomicInteger();
            // ready counts the image-ready callbacks.
            app.setImageReadyListener(ready::incrementAndGet);

            app.fetchData(20, base + "/live");
            // The first fetch stores the live data, then fetches the image URL because version 2
            // is newer than anything stored. It then stores ImageVersion and ImageData and calls
            // the listener once.
            Fixtures.waitFor(() -> ready.get() == 1);
            assertTrue(prefs().getString("AppLiveData", "").startsWith("{\"items\":[{\"version\":2"));
            assertEquals(2, prefs().getInt("ImageVersion", 0));
            assertEquals("{\"images\":[\"a.png\"]}", prefs().getString("ImageData", ""));

            // the same version again is not fetched again
            prefs().edit().remove("AppLiveData").commit();
            // Removing AppLiveData gives a signal that the second fetch has finished. The extra
            // sleep and idle give any image fetch started by mistake time to show up in the
            // counts.
            app.fetchData(20, base + "/live");
            Fixtures.waitFor(() -> !prefs().getString("AppLiveData", "").isEmpty());
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, imageFetches.get());
            assertEquals(1, ready.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void splashOpensHomeAfterFourSecondsUnlessPaused() {
        // At 3.9 s nothing has started. The next 100 ms reaches the 4 s mark, Home starts and the
        // splash finishes.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ActivityHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Pausing finishes the splash at once, and 5 s later it has still started nothing.
        ActivitySplash paused = Robolectric.buildActivity(ActivitySplash.class).setup().pause().get();
        assertTrue(paused.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, shadowOf(paused).getNextStartedActivity());
    }
}
