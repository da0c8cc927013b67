package ads.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Locale;

import app.config.AdsConfig;
import app.config.PromoConfig;
import app.config.ScreenConfig;

/** The sync's version, language and failure rules. */
@RunWith(RobolectricTestRunner.class)
public class AdsSyncManagerTest {

    private final Locale locale = Locale.getDefault();
    private SharedPreferences prefs;
    private ArrayList<ScreenConfig> syncedAds;
    private ArrayList<PromoConfig> syncedPromos;

    @Before
    public void cacheVersionOne() {
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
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
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "{\"App\":" + database + "}");
        System.setProperty("firebase.database", file.getPath());
        syncWith();
    }

    private void syncWith() {
        AdsSyncManager manager = new AdsSyncManager(RuntimeEnvironment.getApplication(), "App");
        manager.setListener(new AdsSyncManager.SyncListener() {
            @Override
            public void onSynced(AdsConfig basicData, ArrayList<ScreenConfig> ads, ArrayList<PromoConfig> customAds) {
                syncedAds = ads;
                syncedPromos = customAds;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyAHigherVersionRefetchesAndCaches() throws Exception {
        String screens = "\"AdsData\":[{\"ScreenName\":\"fresh\"}],\"CustomAdsData\":[{\"AppsName\":\"Fresh\",\"Language\":\"EN\"}]";
        sync("{\"BasicData\":{\"AdsVersion\":1,\"CustomAdsVersion\":1}," + screens + "}");
        assertEquals("cached", syncedAds.get(0).getScreenName());
        assertEquals("Cached", syncedPromos.get(0).getAppsName());

        sync("{\"BasicData\":{\"AdsVersion\":2,\"CustomAdsVersion\":1}," + screens + "}");
        assertEquals("fresh", syncedAds.get(0).getScreenName());
        assertEquals("Cached", syncedPromos.get(0).getAppsName());
        assertEquals(2, prefs.getInt("AdsVersion", 0));
        assertTrue(prefs.getString("AdsData", "").contains("\"ScreenName\":\"fresh\""));

        sync("{\"BasicData\":{\"AdsVersion\":2,\"CustomAdsVersion\":3}," + screens + "}");
        assertEquals("Fresh", syncedPromos.get(0).getAppsName());
        assertEquals(3, prefs.getInt("CustomAdsVersion", 0));
        assertTrue(prefs.getString("CustomAdsData", "").contains("Fresh"));
    }

    @Test
    public void customAdsFollowTheDeviceLanguageOrFallBackToEnglish() throws Exception {
        String promos = "{\"BasicData\":{\"AdsVersion\":1,\"CustomAdsVersion\":2},\"CustomAdsData\":{"
                + "\"a\":{\"AppsName\":\"English\",\"Language\":\"EN\"},"
                + "\"b\":{\"AppsName\":\"Deutsch\",\"Language\":\"DE\"}}}";
        Locale.setDefault(Locale.GERMANY);
        sync(promos);
        assertEquals(1, syncedPromos.size());
        assertEquals("Deutsch", syncedPromos.get(0).getAppsName());

        Locale.setDefault(Locale.FRANCE);
        prefs.edit().putInt("CustomAdsVersion", 1).commit();
        sync(promos);
        assertEquals(1, syncedPromos.size());
        assertEquals("English", syncedPromos.get(0).getAppsName());
    }

    @Test
    public void aFailingDatabaseRestoresTheCache() {
        System.setProperty("firebase.database", "no-such-database.json");
        syncWith();
        assertEquals("cached", syncedAds.get(0).getScreenName());
        assertEquals("Cached", syncedPromos.get(0).getAppsName());
    }
}
