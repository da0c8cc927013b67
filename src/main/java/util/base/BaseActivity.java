/*
 * Forwards every permission result to PermissionHelper after the framework's own handling, so
 * activities that extend it get PermissionHelper callbacks without overriding anything.
 */
package util.base;

import android.app.Activity;

import util.permission.PermissionHelper;

/**
 * Base of the app's screens: hands permission results on to PermissionHelper.
 */
public class BaseActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permissions array is not passed on; PermissionHelper judges by grantResults alone.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
