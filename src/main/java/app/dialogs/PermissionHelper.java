package app.dialogs;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lib.valneria.App;
import com.lib.valneria.R;

import n.a.a.a_2;
import n.a.a.c_2;
import n.a.a.e_2;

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
        return c_2.a(App.getContext(), perms);
    }

    /**
     * check and request camera and storage permissions
     */
    @a_2(1)
    public static boolean requestCameraPermissions(Activity activity) {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (!c_2.a(activity, perms)) {
            e_2.a_2 builder =
                    new e_2.a_2(activity, 1, perms)
                            .a(R.string.dlg_open_camera_permission)
                            .b(activity.getString(R.string.comm_ok))
                            .a(activity.getString(R.string.comm_cancel));
            c_2.a(builder.a());
            return false;
        } else {
            return true;
        }
    }

    /**
     * check and request camera permissions
     */
    @a_2(1)
    public static boolean requestCodeQRCodePermissions(Activity activity) {
        String[] perms = {
                Manifest.permission.CAMERA
        };

        if (!c_2.a(activity, perms)) {
            e_2.a_2 builder =
                    new e_2.a_2(activity, 1, perms)
                            .a(R.string.dlg_open_qrcode_camera_permission)
                            .b(activity.getString(R.string.comm_ok))
                            .a(activity.getString(R.string.comm_cancel));
            c_2.a(builder.a());
            return false;
        } else {
            return true;
        }
    }

    /**
     * check and request external storage permission
     */
    @a_2(4)
    public static boolean requestExternalStoragePermissions(Activity activity) {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (!c_2.a(activity, perms)) {
            e_2.a_2 builder =
                    new e_2.a_2(activity, 4, perms)
                            .a(R.string.dlg_open_external_storage_permission)
                            .b(activity.getString(R.string.comm_ok))
                            .a(activity.getString(R.string.comm_cancel));
            c_2.a(builder.a());
            return false;
        } else {
            return true;
        }
    }

    /**
     * check and request fingerprint permission
     */
    @a_2(8)
    public static boolean requestFingerprinterPermissions(Activity activity) {
        String[] perms = {
                Manifest.permission.USE_FINGERPRINT
        };

        if (!c_2.a(activity, perms)) {
            e_2.a_2 builder =
                    new e_2.a_2(activity, 8, perms)
                            .a(R.string.dlg_open_fingerprint_permission)
                            .b(activity.getString(R.string.comm_ok))
                            .a(activity.getString(R.string.comm_cancel));
            c_2.a(builder.a());
            return false;
        } else {
            return true;
        }
    }

    /**
     * check and request location permission
     */
    @a_2(2)
    public static boolean requestLocationPermissions(Activity activity) {
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        if (!c_2.a(activity, perms)) {
            e_2.a_2 builder =
                    new e_2.a_2(activity, 2, perms)
                            .a(R.string.dlg_open_location_permission)
                            .b(activity.getString(R.string.comm_ok))
                            .a(activity.getString(R.string.comm_cancel));
            c_2.a(builder.a());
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
