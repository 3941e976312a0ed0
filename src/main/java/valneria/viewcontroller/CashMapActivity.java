/*
 * Lets the user pick a map position and returns its coordinates to the calling screen. Starting
 * coordinates come from the launching intent's "Bundle_GPS_Lat" and "Bundle_GPS_Lon" extras. When
 * either is 0, the activity picks a location provider and follows the device's position; location
 * fixes and map clicks clear the map, place one marker and update currentLatLng. Done sends
 * currentLatLng back under the same keys with RESULT_OK, back simply finishes, and onStop and
 * onDestroy unregister the location and GPS-status listeners.
 */
package valneria.viewcontroller;

import android.app.Activity;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lib.valneria.R;
import com.lib.valneria.main;

import app.theme.BaseActivity;
import app.date.PrefsHelper;
import app.date.location.GeoAddressHelper;
import app.listeners.CashMapCallback;
import app.listeners.CashMapLocationListener;
import app.listeners.CashMapGpsListener;

public class CashMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener {
    /**
     * A coordinate of exactly 0 on either axis is treated throughout as no position yet.
     */
    public LatLng currentLatLng = new LatLng(0d, 0d);
    public ButtonClickListener clickListener = new ButtonClickListener();

    public ImageButton backButton;
    public Button doneButton;
    public GoogleMap mapObject;
    public double latitude = 0, longitude = 0;
    public String address = null;
    public EMapMode mode = EMapMode.New;

    public LocationManager locationManager;
    public String providerName;
    public LocationListener locationListener = new CashMapLocationListener(this);
    public GpsStatus.Listener gpsListener = new CashMapGpsListener(this);


    /**
     * Static accessors for the map object and the current position; applyLocation routes a fix
     * through updateLocation.
     */
    public static GoogleMap setMapObject(CashMapActivity cashMapActivity, GoogleMap map) {
        cashMapActivity.mapObject = map;
        return map;
    }

    public static GoogleMap getMapObject(CashMapActivity cashMapActivity) {
        return cashMapActivity.mapObject;
    }

    public static LatLng getCurrentLatLng(CashMapActivity cashMapActivity) {
        return cashMapActivity.currentLatLng;
    }


    public static void applyLocation(CashMapActivity cashMapActivity, Location location) {
        cashMapActivity.updateLocation(location);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove title bar
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setContentView(R.layout.activity_map);

        initViews();

        main.setLocale(this, main.language);

        // check if passed intent case
        Intent intent = getIntent();
        // Any non-null intent switches to Edit mode, and missing extras default to 0, so the
        // position then still counts as unset.
        if (intent != null) {
            mode = EMapMode.Edit;
            double lat = intent.getDoubleExtra("Bundle_GPS_Lat", 0);
            double lon = intent.getDoubleExtra("Bundle_GPS_Lon", 0);
            currentLatLng = new LatLng(lat, lon);
        }

        PrefsHelper.showToast(CashMapActivity.this,getString(R.string.msg_click_map));
        // Device location is requested only when the starting position is unset; otherwise the
        // passed-in point is kept.
        if (currentLatLng.latitude == 0 || currentLatLng.longitude == 0) {
            if (selectProvider())
                requestLocation();
            else
                PrefsHelper.showToast(CashMapActivity.this,getString(R.string.msg_plz_open_gps));
        }
    }



    @Override
    public void onStop() {
        // Updates are removed on stop, and the GPS status listener is removed on destroy;
        // locationManager is null if selectProvider never ran, hence the checks.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (locationManager != null)
            locationManager.removeGpsStatusListener(gpsListener);

        super.onDestroy();
    }

    /**
     * Prefers the "gps" provider over "network" and records the choice in providerName. It also
     * stores locationManager, which requestLocation and the cleanup in onStop and onDestroy depend
     * on. Returns false when neither provider is enabled or the service is unavailable.
     */
    public final boolean selectProvider() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null)
            if (locationManager.isProviderEnabled("gps")) {
                providerName = "gps";
                return true;
            } else if (locationManager.isProviderEnabled("network")) {
                providerName = "network";
                return true;
            }
        return false;
    }

    @SuppressWarnings("MissingPermission")
    public final void requestLocation() {
        if (locationManager == null)
            return;
        try {
            // The last known fix, which may be null and is then ignored by updateLocation, gives
            // an immediate position before updates arrive; updates are requested with a 5000 ms
            // minimum interval and a 5 m minimum distance.
            updateLocation(locationManager.getLastKnownLocation(providerName));

            locationManager.addGpsStatusListener(gpsListener);

            locationManager.requestLocationUpdates(providerName, 5000, 5, locationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the fix in currentLatLng even before the map exists; the map is redrawn only once
     * mapObject is non-null.
     */
    public final void updateLocation(Location location) {
        if (location != null) {
            try {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                currentLatLng = new LatLng(latitude, longitude);
                if (mapObject == null)
                    return;

                // reload map
                mapObject.clear();
                mapObject.setMyLocationEnabled(true);
                mapObject.moveCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                mapObject.addMarker(new MarkerOptions().position(currentLatLng));
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two map-ready callbacks are registered on the same fragment: a CashMapCallback built with
     * this activity, and this activity itself, whose onMapReady positions the camera.
     */
    public final void initViews() {
        // initialize map object
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new CashMapCallback(this));
        mapFragment.getMapAsync(this);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        doneButton = (Button) findViewById(R.id.mBtnDone);
        backButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            googleMap.setMyLocationEnabled(true);

            // With a known position, the camera zooms to level 15 on it and adds a marker;
            // otherwise it shows a fixed fallback point at zoom 7.5.
            if (this.currentLatLng != null && this.currentLatLng.latitude != 0 && this.currentLatLng.longitude != 0) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15.0f));

                googleMap.addMarker(new MarkerOptions().position(currentLatLng));
            } else
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.69781, 120.9605149), 7.5f));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Uses mapObject, which must already be set, to replace the marker with one at the tapped
        // point. currentLatLng then holds the pick that Done will return, and a non-blank
        // reverse-geocoded address is shown as a toast.
        try {
            mapObject.clear();
            mapObject.setMyLocationEnabled(true);
            mapObject.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mapObject.addMarker(new MarkerOptions().position(latLng));
            this.currentLatLng = new LatLng(latLng.latitude, latLng.longitude);
            String address = GeoAddressHelper.getAddress(CashMapActivity.this,

                    latLng.latitude, latLng.longitude);
            if (!PrefsHelper.isBlank(address))
                PrefsHelper.showToast(CashMapActivity.this,address);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public enum EMapMode {New, Edit}

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Back finishes without setting a result, so the caller gets the default cancelled
            // result; Done returns currentLatLng, which may still be (0, 0) if nothing was picked
            // or found.
            if (id != R.id.btn_back) {
                if (id == R.id.mBtnDone) {
                    Intent i = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("Bundle_GPS_Lat", currentLatLng.latitude);
                    bundle.putDouble("Bundle_GPS_Lon", currentLatLng.longitude);
                    i.putExtras(bundle);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            } else {
                finish();
            }
        }
    }
}
