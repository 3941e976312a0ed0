package app.listeners;

import com.lib.valneria.R;

import valneria.viewcontroller.CashMapActivity;

import d.i.b.a.k.c_2;
import d.i.b.a.k.e_2;

import app.date.PrefsHelper;

/**
 * cash map callback used within cash map activity
 */
public class CashMapCallback implements e_2 {
    public final CashMapActivity activity;

    public CashMapCallback(CashMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c_2 googleMap) {
        // The map is stored on the activity first and then read back. A null map means the map
        // service is unavailable, so the user is asked to install it.
        CashMapActivity.setMap(activity, googleMap);
        if (CashMapActivity.getMap(activity) != null) {
            CashMapActivity.getMap(activity).a(activity);
        } else {//google 地圖沒安裝
            PrefsHelper.showMessage(activity, activity.getString(R.string.msg_plz_download_gservice));
        }
    }
}
