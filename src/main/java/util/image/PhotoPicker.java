/*
 * Starts an image pick: a GET_CONTENT request limited to images, or the camera told to write into
 * a FileProvider Uri under the cache directory. Results arrive in the activity's onActivityResult
 * under the request code given; for the camera, the photo is read back from getPhotoUri.
 */
package util.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts the gallery or the camera for a result. The camera writes to one fixed file, so every
 * PhotoPicker returns the same photo Uri.
 */
public class PhotoPicker {

    private Activity activity;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public void openGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCamera(int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri());
        // Lets the camera app write to the content Uri it was given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public Uri getPhotoUri() {
        File dir = new File(activity.getCacheDir(), "photos");
        // The result is ignored; mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        // The authority must match a FileProvider declared for the app with a path covering this
        // folder, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(dir, "camera.jpg"));
    }
}
