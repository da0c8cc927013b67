/*
 * Drives AdsSyncManager under Robolectric against a JSON file, one main-looper task at a time, and
 * checks both what its listener receives and what it leaves in shared preferences. Each test
 * starts from a cache at version 1 for both AdsVersion and CustomAdsVersion, holding one cached
 * screen and one cached promo. The file's path reaches the sync through the firebase.database
 * system property, which is reset before each looper task so that one chosen read can be made to
 * fail. The default locale is saved and restored after each test, because one test changes it.
 */
package ads.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

import app.config.AdsConfig;
import app.config.PromoConfig;
import app.config.ScreenConfig;

/** The sync's version, language and failure rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsSyncManagerTest {

    /**
     * Captured when JUnit creates the instance for a test, before that test changes the default.
     */
    private final Locale locale = Locale.getDefault();
    private SharedPreferences prefs;
    /**
     * The lists from the last onSynced call; each sync overwrites them.
     */
    private ArrayList<ScreenConfig> syncedAds;
    private ArrayList<PromoConfig> syncedPromos;

    @Before
    public void cacheVersionOne() {
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // commit rather than apply writes synchronously, so the values are in place before a sync
        // reads them.
        prefs.edit().putInt("AdsVersion", 1).putInt("CustomAdsVersion", 1)
                .putString("BasicData", "{\"AdsVersion\":1,\"CustomAdsVersion\":1}")
                .putString("AdsData", "[{\"ScreenName\":\"cached\"}]")
                .putString("CustomAdsData", "[{\"AppsName\":\"Cached\"}]").commit();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private void sync(String database) throws Exception {
        // -1 matches no read number, so every read gets the file.
        sync(database, -1);
    }

    /** Runs the sync's reads one at a time, the one numbered failingRead against no database. */
    private void sync(String database, int failingRead) throws Exception {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        // The content is nested under the key App, the same name that is passed to the manager
        // below.
        Files.writeString(file.toPath(), "{\"App\":" + database + "}");
        AdsSyncManager manager = new AdsSyncManager(RuntimeEnvironment.getApplication(), "App");
        manager.setListener(new AdsSyncManager.SyncListener() {
            @Override
            public void onSynced(AdsConfig basicData, ArrayList<ScreenConfig> ads, ArrayList<PromoConfig> customAds) {
                syncedAds = ads;
                syncedPromos = customAds;
            }
        });
        // Each pass runs one queued task, and the property is set just before it so that task's
        // read sees the chosen path. Nine passes bound the loop, and the assert after it fails if
        // the sync still has work queued.
        for (int read = 0; read < 9 && !shadowOf(Looper.getMainLooper()).isIdle(); read++) {
            System.setProperty("firebase.database", read == failingRead ? "no-such-database.json" : file.getPath());
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("the sync ends", shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void onlyAHigherVersionRefetchesAndCaches() throws Exception {
        String screens = "\"AdsData\":[{\"ScreenName\":\"fresh\"}],\"CustomAdsData\":[{\"AppsName\":\"Fresh\",\"Language\":\"EN\"}]";
        // The versions equal the cache, so the listener gets the cached screen and promo, not the
        // file's fresh ones.
        sync("{\"BasicData\":{\"AdsVersion\":1,\"CustomAdsVersion\":1}," + screens + "}");
        assertEquals("cached", syncedAds.get(0).getScreenName());
        assertEquals("Cached", syncedPromos.get(0).getAppsName());

        // Only AdsVersion rises, to 2, so screens are refetched and cached while the promos stay
        // cached.
        sync("{\"BasicData\":{\"AdsVersion\":2,\"CustomAdsVersion\":1}," + screens + "}");
        assertEquals("fresh", syncedAds.get(0).getScreenName());
        assertEquals("Cached", syncedPromos.get(0).getAppsName());
        assertEquals(2, prefs.getInt("AdsVersion", 0));
        assertTrue(prefs.getString("AdsData", "").contains("\"ScreenName\":\"fresh\""));

        // CustomAdsVersion 3 now beats the cached 1, so promos are refetched and cached;
        // AdsVersion 2 equals what the previous sync stored.
        sync("{\"BasicData\":{\"AdsVersion\":2,\"CustomAdsVersion\":3}," + screens + "}");
        assertEquals("Fresh", syncedPromos.get(0).getAppsName());
        assertEquals(3, prefs.getInt("CustomAdsVersion", 0));
        assertTrue(prefs.getString("CustomAdsData", "").contains("Fresh"));
    }

    @Test
    public void customAdsFollowTheDeviceLanguageOrFallBackToEnglish() throws Exception {
        // Here CustomAdsData is an object keyed by id, not an array, and each entry is tagged with
        // its language.
        String promos = "{\"BasicData\":{\"AdsVersion\":1,\"CustomAdsVersion\":2},\"CustomAdsData\":{"
                + "\"a\":{\"AppsName\":\"English\",\"Language\":\"EN\"},"
                + "\"b\":{\"AppsName\":\"Deutsch\",\"Language\":\"DE\"}}}";
        // A German locale keeps only the DE promo of the two.
        Locale.setDefault(Locale.GERMANY);
        sync(promos);
        assertEquals(1, syncedPromos.size());
        assertEquals("Deutsch", syncedPromos.get(0).getAppsName());

        // No FR promo exists, so the sync falls back to the EN one; the cached version is first
        // set back to 1 so the promos are fetched again rather than reused from the German run.
        Locale.setDefault(Locale.FRANCE);
        prefs.edit().putInt("CustomAdsVersion", 1).commit();
        sync(promos);
        assertEquals(1, syncedPromos.size());
        assertEquals("English", syncedPromos.get(0).getAppsName());

        // with no English promos either, English is asked once and the sync ends with none
        prefs.edit().putInt("CustomAdsVersion", 1).commit();
        sync("{\"BasicData\":{\"AdsVersion\":1,\"CustomAdsVersion\":2},\"CustomAdsData\":{"
                + "\"b\":{\"AppsName\":\"Deutsch\",\"Language\":\"DE\"}}}");
        assertEquals(0, syncedPromos.size());
    }

    @Test
    public void aFailedReadRestoresItsPartsFromTheCache() throws Exception {
        // With the first read failing, both lists come back from the cache.
        sync("{}", 0);
        assertEquals("cached", syncedAds.get(0).getScreenName());
        assertEquals("Cached", syncedPromos.get(0).getAppsName());

        // a failed refetch: reads 1 and 2 are AdsData and CustomAdsData
        String fresh = "{\"BasicData\":{\"AdsVersion\":2,\"CustomAdsVersion\":2},\"AdsData\":[{\"ScreenName\":\"fresh\"}],"
                + "\"CustomAdsData\":[{\"AppsName\":\"Fresh\",\"Language\":\"EN\"}]}";
        // Read 1 fails, so the screens fall back to the cache while the promos, read separately,
        // come fresh.
        sync(fresh, 1);
        assertEquals("cached", syncedAds.get(0).getScreenName());
        assertEquals("Fresh", syncedPromos.get(0).getAppsName());

        // Both versions go back to 1, so the next sync again sees version 2 in the file and
        // refetches both.
        cacheVersionOne();
        // Now read 2, the promos, fails: the screens come fresh and the promos fall back to the
        // cache.
        sync(fresh, 2);
        assertEquals("fresh", syncedAds.get(0).getScreenName());
        assertEquals("Cached", syncedPromos.get(0).getAppsName());
    }
}
