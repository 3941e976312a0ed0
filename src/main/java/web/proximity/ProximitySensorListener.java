/*
 * Turns proximity sensor readings into a cover state on a ProximityWebView and keeps the latest
 * reading on that view.
 */
package web.proximity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import ad.util.AdLog;

public class ProximitySensorListener implements SensorEventListener {

    public final ProximityWebView webView;

    public ProximitySensorListener(final ProximityWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // Only an unarmed state of 0 with a positive threshold is checked; once set, coverState
        // stays until ResetCoverTask clears it. Example: threshold 5, reading 0 and proximityCount
        // 1 give coverState 2, while a reading of exactly 5 is not a cover.
        if (this.webView.coverState == 0 && this.webView.threshold > 0) {
            double d = sensorEvent.values[0];
            if (this.webView.threshold > d) {
                this.webView.coverState = this.webView.proximityCount + 1;
                AdLog.debug("JSWebView", "Proximity sensor of covering time = " + this.webView.proximityCount);
            }
        }
        // Stored on every event, whether or not detection ran.
        this.webView.lastReading = sensorEvent.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
