/*
 * Holds one pending callback in a static field between a request and its result. request answers
 * at once when the permission is already held; otherwise it stores the callback and asks the
 * system, and onRequestPermissionsResult hands the outcome to that stored callback once and then
 * clears it. A second request before the first result replaces the stored callback, so only the
 * latest caller hears back.
 */
package util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the permission to read images on the running SDK and answers through a callback. The
 * activity must hand its permission results on here, as BaseActivity does.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onResult(int requestCode, boolean isGranted);
    }

    private static PermissionCallback pendingCallback;

    public static void request(Activity activity, int requestCode, PermissionCallback callback) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

        // Already granted answers at once; else the answer comes with the activity's result.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(requestCode, true);
            return;
        }
        // Stored before asking, so the result can find it however soon it arrives.
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        // Cleared before the call, so a callback that starts a new request keeps its new pending
        // callback.
        pendingCallback = null;
        // An empty grantResults, which the system sends when the request is interrupted, counts as
        // denied.
        if (callback != null)
            callback.onResult(requestCode, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
}
