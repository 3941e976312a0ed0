/*
 * Turns a picked map position into an address and a coordinate pair, and hands both to the expense
 * pager adapter.
 */
package app.listeners;

import com.google.android.gms.maps.model.LatLng;

import app.date.location.GeoAddressHelper;

import valneria.viewcontroller.ExpenseManagerActivity;

public class ExpenseLocationListener implements GeoAddressHelper.GeoCallback {

    public final ExpenseManagerActivity activity;

    public ExpenseLocationListener(ExpenseManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationSelected(float lat, float lng) {
        // The float inputs are widened to double because LatLng takes doubles. The widening keeps
        // the float's value exactly and adds no precision beyond it.
        double latitude = lat;
        double longitude = lng;
        LatLng gps = new LatLng(latitude, longitude);
        String address = GeoAddressHelper.getAddress(activity, latitude, longitude);
        ExpenseManagerActivity.getPagerAdapter(activity).updateLocation(address, gps);
    }
}
