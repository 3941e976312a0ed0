/*
 * Receives GPS status events for a CashMapActivity and ignores every event, keeping only the
 * activity reference.
 */
package app.listeners;

import android.location.GpsStatus;

import valneria.viewcontroller.CashMapActivity;

public class CashMapGpsListener implements GpsStatus.Listener {
    public final CashMapActivity activity;

    public CashMapGpsListener(CashMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGpsStatusChanged(int event) {
    }
}
