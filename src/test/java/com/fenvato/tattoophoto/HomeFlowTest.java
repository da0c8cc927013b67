/*
 * Drives ActivityHome from a normal start against the unchanged sample database. It covers the
 * camera, gallery and more buttons, back press, destruction, and ActivityEdit loading a photo.
 * Robolectric records started intents and permission requests instead of acting on them. The tests
 * inspect those records and feed results back through receiveResult or onRequestPermissionsResult.
 */
package com.fenvato.tattoophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import util.image.PhotoPicker;

/** The home screen's buttons, back, destroy and the editor, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    private ActivityController<ActivityHome> controller;
    private ActivityHome home;

    @Before
    public void startHome() throws Exception {
        // FileProvider keeps its roots in a static map, and each test has another cache dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private. Clearing it before any activity starts forces the roots to be read
        // again for this test's cache dir.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Passing no parts gives the sample database as it stands.
        Fixtures.database();
        controller = Robolectric.buildActivity(ActivityHome.class).setup();
        home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent, requires it to target ActivityEdit, and returns its
     * IMAGEURI extra as a string.
     */
    private String startedEditUri() {
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityEdit.class.getName(), edit.getComponent().getClassName());
        return edit.getStringExtra("IMAGEURI");
    }

    @Test
    public void cameraResultOpensEditWithThePhotoUri() {
        home.findViewById(R.id.llCamera).performClick();

        // The camera is started for a result with EXTRA_OUTPUT set to the photo URI. A fresh
        // PhotoPicker must compute an equal URI.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new PhotoPicker(home).getPhotoUri(), photo);
        // The click is also logged as an analytics event under the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("home_camera=Clicked"));

        // Cleared so the cancel check sees only what the result starts. RESULT_CANCELED opens
        // nothing, while RESULT_OK opens the editor with the same URI even with no data intent.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).peekNextStartedActivity());
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(photo.toString(), startedEditUri());
    }

    @Test
    public void galleryAsksPermissionAndOpensOnlyWhenGranted() {
        String permission = Manifest.permission.READ_MEDIA_IMAGES;
        home.findViewById(R.id.llGallery).performClick();
        // 9 is the request code the activity uses, and the test answers with that same code.
        assertEquals(9, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(permission, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home).clearNextStartedActivities();
        home.onRequestPermissionsResult(9, new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        // once granted, the gallery opens at once
        shadowOf(home.getApplication()).grantPermissions(permission);
        home.findViewById(R.id.llGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        // The URI picked in the result's data is passed to the editor unchanged.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), startedEditUri());
    }

    @Test
    public void moreSendsFeedbackFormButNotAnEmptyOne() throws Exception {
        List<String> requestLog = Fixtures.okHttpLog();
        // The log handler is installed before the send so the POST is captured.
        home.findViewById(R.id.llMore).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        EditText email = more.findViewById(R.id.etEmail);
        EditText feedback = more.findViewById(R.id.etFeedback);

        // With only the email filled in and feedback empty, Send keeps the dialog open.
        email.setText("me@example.com");
        more.findViewById(R.id.btnSend).performClick();
        assertTrue(more.isShowing());

        feedback.setText("Nice app");
        more.findViewById(R.id.btnSend).performClick();
        assertFalse(more.isShowing());
        // The body is form-encoded, so @ becomes %40 and the space becomes %20.
        Fixtures.waitFor(() -> Fixtures.logged(requestLog, "entry.1984398488=me%40example.com&entry.2034842379=Nice%20app"));
        assertTrue(Fixtures.logged(requestLog, "--> POST https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse"));
    }

    @Test
    public void backShowsMoreAppsWithExitAndTheBackInterstitial() {
        // Idling 30 s passes the start's cooldown so the back interstitial can show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        home.onBackPressed();

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Back shows two dialogs: More Apps second to last, with the interstitial on top.
        Dialog moreApps = shown.get(shown.size() - 2);
        RecyclerView grid = (RecyclerView) ((LinearLayout) moreApps.findViewById(R.id.llApps)).getChildAt(1);
        // The sample's three promos fill the grid.
        assertEquals(3, grid.getAdapter().getItemCount());
        // app_backpress's in_house_dialog: the one promo flagged ShowDialog
        assertNotNull(shown.get(shown.size() - 1).findViewById(R.id.ivDialog));

        View exit = moreApps.findViewById(R.id.btnExit);
        assertEquals(View.VISIBLE, exit.getVisibility());
        // The exit button, visible on back, finishes the activity.
        exit.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void destroyStopsTheBannerRotation() {
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, home's banner is the in-house one, whose click opens a promo URL.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AdApplication app = (AdApplication) home.getApplication();
        LinearLayout layout = new LinearLayout(home);
        app.showBannerForScreen(home, layout, "home");
        View banner = layout.getChildAt(0);

        // After destroy, 11 s is past one 10 s turn. The click still opening the first promo shows
        // the rotation stopped.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        banner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/apps/frames", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editShowsThePhotoNamedByImageUri() throws Exception {
        Uri photo = new PhotoPicker(home).getPhotoUri();
        // Writes a 40 × 30 JPEG at cache/photos/camera.jpg, where the camera URI must resolve for
        // the editor to show it.
        File file = new File(new File(home.getCacheDir(), "photos"), "camera.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEdit.class).putExtra("IMAGEURI", photo.toString());
        ActivityEdit edit = Robolectric.buildActivity(ActivityEdit.class, intent).setup().get();

        Drawable shown = ((ImageView) edit.findViewById(R.id.ivPhoto)).getDrawable();
        assertNotNull(shown);
        // A width of 40 shows the drawable came from the written file.
        assertEquals(40, shown.getIntrinsicWidth());
    }
}
