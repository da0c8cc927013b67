/*
 * Home screen with three actions: camera capture, gallery pick after a permission request, and a
 * "more" dialog, each click also logging an event through the shared AdApplication. Camera and
 * gallery results both return through onActivityResult, told apart by their request codes, and
 * both pass the chosen image as a URI string under the extra "IMAGEURI" to ActivityEdit.
 * AdApplication also shows an interstitial on create, places a banner on each resume, and releases
 * ads on destroy.
 */
package com.fenvato.tattoophoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.fenvato.tattoophoto.dialog.MoreDialog;
import com.fenvato.tattoophoto.prefs.PrefsStore;

import util.base.BaseActivity;
import util.image.PhotoPicker;
import util.permission.PermissionHelper;

public class ActivityHome extends BaseActivity implements View.OnClickListener {
    private Activity activity;
    private PhotoPicker photoPicker;
    private PrefsStore dataHelper;
    private AdApplication adApplication;
    private MoreDialog moreDialog;

    /**
     * The two codes must differ so onActivityResult can tell which picker returned, and being
     * final with constant values they can serve as switch case labels.
     */
    private final int cameraRequestCode = 120;
    private final int galleryRequestCode = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enabled before setContentView inflates the layout, so vector drawables referenced from
        // resources can load.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        activity = this;
        dataHelper = new PrefsStore(activity);
        adApplication = ((AdApplication) getApplication());
        adApplication.showInterstitialForScreen(activity, "home");
        photoPicker = new PhotoPicker(activity);

        findViewById(R.id.llCamera).setOnClickListener(this);
        findViewById(R.id.llGallery).setOnClickListener(this);
        findViewById(R.id.llMore).setOnClickListener(this);

        moreDialog = new MoreDialog(activity);
    }

    /**
     * The callback checks for request code 9, the same code passed in, and opens the gallery only
     * on a grant, so a denial leaves the screen unchanged.
     */
    private void requestGalleryPermission() {
        PermissionHelper.request(activity, 9, new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean isGranted) {
                if (requestCode == 9) {
                    if (isGranted) {
                        photoPicker.openGallery(galleryRequestCode);
                    }
                }
            }
        });
    }

    /**
     * The banner is placed at once and again on every state change the listener reports, whatever
     * isLoaded says, so a banner that loads late still reaches adLayout; each resume installs a
     * new listener.
     */
    void loadAds() {
        adApplication.showBannerForScreen(this, findViewById(R.id.adLayout), "home");
        adApplication.setBannerListener(new AdApplication.BannerListener() {
            @Override
            public void onBannerStateChanged(boolean isLoaded) {
                adApplication.showBannerForScreen(ActivityHome.this, findViewById(R.id.adLayout), "home");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored because only RESULT_OK is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case galleryRequestCode:
                    Uri uri = data.getData();
                    Intent intent = new Intent(ActivityHome.this, ActivityEdit.class);
                    intent.putExtra("IMAGEURI", uri.toString());
                    startActivity(intent);
                    break;
                case cameraRequestCode:
                    // The camera URI comes from a new PhotoPicker rather than from the returned
                    // Intent.
                    Uri u = new PhotoPicker(activity).getPhotoUri();
                    Intent i = new Intent(ActivityHome.this, ActivityEdit.class);
                    i.putExtra("IMAGEURI", u.toString());
                    startActivity(i);
                    break;

            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }

    /**
     * super is not called, so leaving the screen on back is left to showMoreApps.
     */
    @Override
    public void onBackPressed() {
        adApplication.showMoreApps(this);
        adApplication.showInterstitialForScreen(this, "app_backpress");
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through with no action.
        switch (v.getId()) {
            case R.id.llCamera:
                // The camera opens directly, while the gallery first goes through
                // PermissionHelper.
                photoPicker.openCamera(cameraRequestCode);
                adApplication.logEvent("home_camera", "Clicked");
                break;

            case R.id.llGallery:
                requestGalleryPermission();
                adApplication.logEvent("home_gallery", "Clicked");
                break;

            case R.id.llMore:
                adApplication.logEvent("home_more", "Clicked");
                moreDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adApplication.destroyAds();
    }
}
