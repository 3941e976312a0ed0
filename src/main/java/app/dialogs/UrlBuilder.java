/*
 * Adds parameters to URLs: client identification for the app's own site, and the device's last
 * known coordinates. addAgentParams appends the agent, the OS release and, when a cloud token
 * exists, the access token, at most once per URL. addGpsLocation appends either a gps parameter or
 * a placeholder from the caller, depending on location permission.
 */
package app.dialogs;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import com.lib.valneria.App;

import app.cloud.CloudBackupHelper;
import app.date.PrefsHelper;

public class UrlBuilder {
    public static String addAgentParams(Context context, String url) {
        // Null URLs, URLs outside the site prefix, and URLs that contain "go/fb" after the first
        // character come back unchanged.
        if (url == null || !url.startsWith("https://www.budget-app.example") || url.indexOf("go/fb") > 0) {
            return url;
        }

        if (url.indexOf("agent=BudgetApp") < 0) {
            String access_token = CloudBackupHelper.getToken(context);
            String params = String.format("agent=BudgetApp/%s&os=Android/%s%s", PrefsHelper.getVersionNameOf(context), Build.VERSION.RELEASE, !PrefsHelper.isBlank(access_token) ? String.format("&access_token=%s", access_token) : "");
            // A URL without "?" gets "?" plus the parameters, one ending in "&" gets them appended
            // directly, and any other URL gets "&" first.
            if (url.indexOf("?") > 0) {
                url = url.endsWith("&") ? String.format("%s%s", url, params) : String.format("%s&%s", url, params);
            } else {
                url = String.format("%s?%s", url, params);
            }
        }

        return url;
    }

    public static String addGpsLocation(String url, String gps_ph) {
        if (!PermissionHelper.hasLocationPermission()) {
            // Without location permission the placeholder gps_ph is appended as given, or the URL
            // is returned unchanged when gps_ph is empty.
            return TextUtils.isEmpty(gps_ph) ? url : url + gps_ph;
        }
        Location location = null;
        LocationManager locationManager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            if (locationManager != null) {
                // GPS is preferred, and the network provider is used only when GPS is disabled; a
                // null last-known fix leaves the URL unchanged.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    location = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (location != null) {
            // Longitude comes first, and Locale.US keeps a dot as decimal separator: longitude
            // 121.5 and latitude 25.03 give "gps=121.500000,25.030000".
            String params = String.format(Locale.US, "gps=%f,%f", location.getLongitude(), location.getLatitude());
            if (url.indexOf("?") > 0) {
                url = url.endsWith("&") ? String.format("%s%s", url, params) : String.format("%s&%s", url, params);
            } else {
                url = String.format("%s?%s", url, params);
            }
        }
        return url;
    }
}
