package app.date.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

/**
 * Current position for a new record and the street address of a point. Callers hold the
 * location permission before requestLocation.
 */
public class GeoAddressHelper {

    public interface GeoCallback {
        void onLocationSelected(float lat, float lng);
    }

    public LocationManager locationManager;
    public LocationListener updateListener;

    /**
     * First address line of the point in the device language; "" when none is known or the
     * lookup fails (for example offline).
     */
    public static String getAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reports the last known position at once, if any, and then every fix from the GPS and
     * network providers until stopLocationUpdates.
     */
    public void requestLocation(Activity activity, final GeoCallback callback) throws SecurityException {
        stopLocationUpdates();
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        updateListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationSelected((float) location.getLatitude(), (float) location.getLongitude());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            locationManager.requestLocationUpdates(provider, 10000, 10, updateListener);
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            updateListener.onLocationChanged(last);
        }
    }

    public void stopLocationUpdates() {
        if (locationManager != null && updateListener != null) {
            locationManager.removeUpdates(updateListener);
        }
        updateListener = null;
    }
}
