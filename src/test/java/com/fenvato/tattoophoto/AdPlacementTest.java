/*
 * Exercises AdApplication's per-screen ad placement. The setup writes five AdsData rows into a
 * copy of the sample database, one row for each banner or interstitial type. It then starts
 * ActivityHome and drains the main looper, so the start's work has landed before any test runs.
 * Banners are requested into a throwaway LinearLayout and interstitials through
 * showInterstitialForScreen. The paused looper's clock is advanced to pass banner turns and the
 * interstitial cooldown. Dialogs are read from ShadowDialog's shown list, so the checks compare
 * the count before and after a call rather than an absolute number.
 */
package com.fenvato.tattoophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Banners and interstitials per screen type, and the promo dialogs they show. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementTest {

    private ActivityHome home;
    private AdApplication app;

    @Before
    public void startWithScreens() throws Exception {
        // This runs before ActivityHome is built, so the start already sees these rows. The
        // Loading value of 2 on s_admob is the progress-dialog time that the admob interstitial
        // case waits out later.
        Fixtures.database("AdsData", "["
                + "{\"ScreenName\":\"s_admob\",\"BannerType\":\"admob\",\"InterstitialType\":\"admob\",\"Loading\":2},"
                + "{\"ScreenName\":\"s_in_house\",\"BannerType\":\"in_house\",\"InterstitialType\":\"in_house_dialog\"},"
                + "{\"ScreenName\":\"s_none\",\"BannerType\":\"no_ads\",\"InterstitialType\":\"in_house_full\"},"
                + "{\"ScreenName\":\"s_home\",\"BannerType\":\"no_ads\",\"InterstitialType\":\"in_house_home_dialog\"},"
                + "{\"ScreenName\":\"s_more\",\"BannerType\":\"no_ads\",\"InterstitialType\":\"more_apps\"}]");
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        app = (AdApplication) home.getApplication();
        // the sync's answers
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * idleFor moves the paused looper's clock forward and runs everything posted up to then. This
     * is how the 10 s banner turns and the 30 s cooldowns pass without real waiting.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Returns the first child the app adds to a fresh layout, or null when the screen's type
     * places nothing. Only the first child is ever checked.
     */
    private View bannerFor(String screen) {
        LinearLayout layout = new LinearLayout(home);
        app.showBannerForScreen(home, layout, screen);
        return layout.getChildCount() == 0 ? null : layout.getChildAt(0);
    }

    /**
     * Idles first so that the work a click posted has started its activity. It then requires an
     * ACTION_VIEW intent and returns its URL. getNextStartedActivity consumes the intent, so each
     * call sees the next one, and with no intent started the call fails with NullPointerException.
     */
    private String openedUrl() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private int shownDialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void bannerTypesPlaceAdMobInHouseOrNothing() {
        // s_admob gives an AdView, s_in_house gives an ImageView, and s_none (no_ads) adds
        // nothing.
        assertTrue(bannerFor("s_admob") instanceof AdView);
        View inHouse = bannerFor("s_in_house");
        assertTrue(inHouse instanceof ImageView);
        assertNull(bannerFor("s_none"));

        // With no active network, the admob screen falls back to the in-house banner. assertSame
        // shows it is the very view placed before, not a new one.
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertSame(inHouse, bannerFor("s_admob"));
    }

    @Test
    public void inHouseBannerRotatesAndItsClickOpensAndReportsThePromo() throws Exception {
        // The handler is attached before the click so the report request's log line is captured.
        // waitFor then polls, because the request completes off the main thread.
        List<String> requestLog = Fixtures.okHttpLog();
        View banner = bannerFor("s_in_house");

        banner.performClick();
        assertEquals("https://example.com/apps/frames", openedUrl());
        // The report's form body carries this app's package and the clicked promo's package.
        Fixtures.waitFor(() -> Fixtures.logged(requestLog, "entry.1984398488=com.fenvato.tattoophoto&entry.2034842379=com.example.frames"));

        // Ten seconds is one rotation turn, so the same view now points at the second banner
        // promo.
        idle(Duration.ofSeconds(10));
        banner.performClick();
        assertEquals("https://example.com/apps/sketch", openedUrl());

        // two banner promos: the third turn is the first again
        idle(Duration.ofSeconds(10));
        banner.performClick();
        assertEquals("https://example.com/apps/frames", openedUrl());
    }

    @Test
    public void interstitialTypesShowTheirDialogOncePerCooldown() {
        // past the start's cooldown
        idle(Duration.ofSeconds(30));
        // The home dialog is recognised by its tvDescription. Showing it starts the cooldown, so
        // the next two calls add no dialog, even though one of them is for another screen.
        app.showInterstitialForScreen(home, "s_home");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvDescription));
        int shown = shownDialogs();
        app.showInterstitialForScreen(home, "s_home");
        app.showInterstitialForScreen(home, "s_in_house");
        assertEquals(shown, shownDialogs());

        // Each later step first idles 30 s, the cooldown length, so the call is allowed. The
        // in_house_dialog type is told apart by its ivDialog image.
        idle(Duration.ofSeconds(30));
        app.showInterstitialForScreen(home, "s_in_house");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ivDialog));

        idle(Duration.ofSeconds(30));
        // more_apps shows the More Apps dialog with its exit button hidden; the back-press case in
        // HomeFlowTest shows it.
        app.showInterstitialForScreen(home, "s_more");
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).getVisibility());

        // in_house_full shows nothing and leaves the cooldown free
        idle(Duration.ofSeconds(30));
        shown = shownDialogs();
        app.showInterstitialForScreen(home, "s_none");
        assertEquals(shown, shownDialogs());

        // admob, loaded: a progress dialog for Loading seconds, then the ad
        app.showInterstitialForScreen(home, "s_admob");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // After Loading's 2 s the progress dialog is gone. The ad shown next starts the cooldown,
        // so s_home right after adds no dialog.
        idle(Duration.ofSeconds(2));
        assertFalse(progress.isShowing());
        shown = shownDialogs();
        app.showInterstitialForScreen(home, "s_home");
        assertEquals(shown, shownDialogs());

        // admob, not loaded or offline: the home dialog instead
        idle(Duration.ofSeconds(30));
        // interstitialLoaded is set directly so the not-loaded branch runs without waiting on a
        // real load.
        app.interstitialLoaded = false;
        app.showInterstitialForScreen(home, "s_admob");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvDescription));

        idle(Duration.ofSeconds(30));
        app.interstitialLoaded = true;
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Even when loaded, being offline still falls back to the home dialog, and the count shows
        // exactly one dialog is added.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shown = shownDialogs();
        app.showInterstitialForScreen(home, "s_admob");
        assertEquals(shown + 1, shownDialogs());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvDescription));
    }

    @Test
    public void promoDialogsShowThePromoAndOpenItsUrl() {
        // Past the start's cooldown, the first home dialog shows the first promo. Its name,
        // colours, description and button text all come from the sample database.
        idle(Duration.ofSeconds(30));
        app.showInterstitialForScreen(home, "s_home");
        Dialog homeDialog = ShadowDialog.getLatestDialog();
        TextView name = homeDialog.findViewById(R.id.tvName);
        assertEquals("Photo Frames", name.getText().toString());
        assertEquals(0xFF1565C0, ((ColorDrawable) name.getBackground()).getColor());
        assertEquals("Put your photos in frames.", ((TextView) homeDialog.findViewById(R.id.tvDescription)).getText().toString());
        Button install = homeDialog.findViewById(R.id.btnAction);
        assertEquals("Install", install.getText().toString());
        assertEquals(0xFFFF6F00, ((ColorDrawable) install.getBackground()).getColor());
        // Install opens the promo's URL and dismisses the dialog.
        install.performClick();
        assertEquals("https://example.com/apps/frames", openedUrl());
        assertFalse(homeDialog.isShowing());

        // the next show is the next promo
        idle(Duration.ofSeconds(30));
        app.showInterstitialForScreen(home, "s_home");
        assertEquals("Sketch Maker", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvName)).getText().toString());

        idle(Duration.ofSeconds(30));
        app.showInterstitialForScreen(home, "s_in_house");
        Dialog interstitial = ShadowDialog.getLatestDialog();
        // tvClose dismisses the dialog without starting any activity.
        interstitial.findViewById(R.id.tvClose).performClick();
        assertFalse(interstitial.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        idle(Duration.ofSeconds(30));
        app.showInterstitialForScreen(home, "s_in_house");
        // Clicking the image opens the promo. The same frames URL comes back because only one
        // promo in the sample is flagged ShowDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivDialog).performClick();
        assertEquals("https://example.com/apps/frames", openedUrl());

        // Called right after an interstitial, showMoreApps still shows its dialog. The 100 ms idle
        // lets the grid lay out, and llApps holds the RecyclerView as its second child.
        app.showMoreApps(home);
        Dialog moreApps = ShadowDialog.getLatestDialog();
        idle(Duration.ofMillis(100));
        RecyclerView grid = (RecyclerView) ((LinearLayout) moreApps.findViewById(R.id.llApps)).getChildAt(1);
        // The third grid cell is the third promo, and clicking it opens that promo's URL.
        View third = grid.getChildAt(2);
        assertEquals("Neon Text", ((TextView) third.findViewById(R.id.tvName)).getText().toString());
        third.performClick();
        assertEquals("https://example.com/apps/neon", openedUrl());
    }
}
