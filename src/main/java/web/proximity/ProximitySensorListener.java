package web.proximity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.sdk.ads.log.AdLog;

/**
 * Turns proximity sensor readings into cover events on the web view.
 */
public class ProximitySensorListener implements SensorEventListener {

    public final ProximityWebView webView;

    public ProximitySensorListener(final ProximityWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // Readings count only while the cover state is 0 and the threshold is positive. A reading
        // below the threshold sets the cover state to the count plus one. Once that state is
        // nonzero, further readings are ignored.
        if (ProximityWebView.getCoverState(this.webView) == 0 && ProximityWebView.getThreshold(this.webView) > 0) {
            double d = sensorEvent.values[0];
            if (ProximityWebView.getThreshold(this.webView) > d) {
                ProximityWebView.setCoverState(this.webView, ProximityWebView.getProximityCount(this.webView) + 1);
                AdLog.debug("JSWebView", "Proximity sensor of covering time = " + ProximityWebView.getProximityCount(this.webView));
            }
        }
        // The last reading is stored on every event, whether it was counted or not.
        ProximityWebView.setLastReading(this.webView, sensorEvent.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
