/*
 * Passes each new location fix to CashMapActivity.applyLocation, and passes null when a provider
 * is disabled. Status changes and provider enabling are ignored.
 */
package app.listeners;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import valneria.viewcontroller.CashMapActivity;

public class CashMapLocationListener implements LocationListener {
    public final CashMapActivity activity;

    public CashMapLocationListener(CashMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        CashMapActivity.applyLocation(activity, location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        //Ignored
    }

    @Override
    public void onProviderEnabled(String provider) {
        //Ignored
    }

    @Override
    public void onProviderDisabled(String provider) {
        // From this listener, null is the only signal the activity gets that a provider went away.
        CashMapActivity.applyLocation(activity, null);
    }
}
