/*
 * When the map is ready, stores it on the activity and reads it back through the activity. If a
 * map is present, the activity becomes its click listener. Otherwise a toast asks the user to
 * download Google services.
 */
package app.listeners;

import com.lib.valneria.R;

import valneria.viewcontroller.CashMapActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.date.PrefsHelper;

/**
 * cash map callback used within cash map activity
 */
public class CashMapCallback implements OnMapReadyCallback {
    public final CashMapActivity activity;

    public CashMapCallback(CashMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        CashMapActivity.setMapObject(activity, googleMap);
        if (CashMapActivity.getMapObject(activity) != null) {
            CashMapActivity.getMapObject(activity).setOnMapClickListener(activity);
        } else {//google 地圖沒安裝
            PrefsHelper.showToast(activity, activity.getString(R.string.msg_plz_download_gservice));
        }
    }
}
