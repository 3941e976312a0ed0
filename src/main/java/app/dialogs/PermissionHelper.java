/*
 * Static checks and requests for runtime permissions through EasyPermissions. Each request method
 * returns true at once when every listed permission is already held. Otherwise it builds a
 * PermissionRequest with a request code, a rationale string and OK/Cancel button texts, starts it
 * and returns false. The user's answer arrives later through the activity's permission callbacks,
 * not through these return values. Request codes: camera with storage 1, QR camera 1, storage 4,
 * fingerprint 8, location 2. canWriteSettings checks the separate system-settings write
 * permission.
 */
package app.dialogs;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lib.valneria.App;
import com.lib.valneria.R;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Permission checker
 */

public class PermissionHelper {

    /**
     * Check location permissions
     *
     * @return true if location permissions is granted
     */
    public static boolean hasLocationPermission() {
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // Only checks and never requests, using the application context; true only when both
        // location permissions are held.
        return EasyPermissions.hasPermissions(App.getContext(), perms);
    }

    /**
     * check and request camera and storage permissions
     */
    @AfterPermissionGranted(1)
    public static boolean requestCameraPermissions(Activity activity) {
        // Shares request code 1 with the QR camera request, so a result carrying code 1 cannot
        // show which of the two asked.
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (!EasyPermissions.hasPermissions(activity, perms)) {
            PermissionRequest.Builder builder =
                    new PermissionRequest.Builder(activity, 1, perms)
                            .setRationale(R.string.dlg_open_camera_permission)
                            .setPositiveButtonText(activity.getString(R.string.comm_ok))
                            .setNegativeButtonText(activity.getString(R.string.comm_cancel));
            EasyPermissions.requestPermissions(builder.build());
            // False means a request was started, not that it was refused.
            return false;
        } else {
            return true;
        }
    }

    /**
     * check and request camera permissions
     */
    @AfterPermissionGranted(1)
    public static boolean requestCodeQRCodePermissions(Activity activity) {
        // Asks only for the camera, with its own rationale text.
        String[] perms = {
                Manifest.permission.CAMERA
        };

        if (!EasyPermissions.hasPermissions(activity, perms)) {
            PermissionRequest.Builder builder =
                    new PermissionRequest.Builder(activity, 1, perms)
                            .setRationale(R.string.dlg_open_qrcode_camera_permission)
                            .setPositiveButtonText(activity.getString(R.string.comm_ok))
                            .setNegativeButtonText(activity.getString(R.string.comm_cancel));
            EasyPermissions.requestPermissions(builder.build());
            return false;
        } else {
            return true;
        }
    }

    /**
     * check and request external storage permission
     */
    @AfterPermissionGranted(4)
    public static boolean requestExternalStoragePermissions(Activity activity) {
        // Asks only for external storage writing, under request code 4.
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (!EasyPermissions.hasPermissions(activity, perms)) {
            PermissionRequest.Builder builder =
                    new PermissionRequest.Builder(activity, 4, perms)
                            .setRationale(R.string.dlg_open_external_storage_permission)
                            .setPositiveButtonText(activity.getString(R.string.comm_ok))
                            .setNegativeButtonText(activity.getString(R.string.comm_cancel));
            EasyPermissions.requestPermissions(builder.build());
            return false;
        } else {
            return true;
        }
    }

    /**
     * check and request fingerprint permission
     */
    @AfterPermissionGranted(8)
    public static boolean requestFingerprinterPermissions(Activity activity) {
        // Asks for the fingerprint permission, under request code 8.
        String[] perms = {
                Manifest.permission.USE_FINGERPRINT
        };

        if (!EasyPermissions.hasPermissions(activity, perms)) {
            PermissionRequest.Builder builder =
                    new PermissionRequest.Builder(activity, 8, perms)
                            .setRationale(R.string.dlg_open_fingerprint_permission)
                            .setPositiveButtonText(activity.getString(R.string.comm_ok))
                            .setNegativeButtonText(activity.getString(R.string.comm_cancel));
            EasyPermissions.requestPermissions(builder.build());
            return false;
        } else {
            return true;
        }
    }

    /**
     * check and request location permission
     */
    @AfterPermissionGranted(2)
    public static boolean requestLocationPermissions(Activity activity) {
        // Needs both coarse and fine location, under request code 2.
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        if (!EasyPermissions.hasPermissions(activity, perms)) {
            PermissionRequest.Builder builder =
                    new PermissionRequest.Builder(activity, 2, perms)
                            .setRationale(R.string.dlg_open_location_permission)
                            .setPositiveButtonText(activity.getString(R.string.comm_ok))
                            .setNegativeButtonText(activity.getString(R.string.comm_cancel));
            EasyPermissions.requestPermissions(builder.build());
            return false;
        } else {
            return true;
        }
    }


    /**
     * Check whether the app may write system settings
     *
     * @return true if permission is granted
     */
    @TargetApi(23)
    public static boolean canWriteSettings(Context context) {
        // Settings.System.canWrite exists only from API 23, so older versions report true.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else if (context instanceof Activity) {
            if (!Settings.System.canWrite((Activity) context)) {
                return false;
            }
        } else {
            if (!Settings.System.canWrite(context)) {
                return false;
            }
        }
        return true;
    }
}
