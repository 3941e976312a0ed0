/*
 * Handles a button of the version info dialog. It logs an event and opens a market: URI built from
 * this app's package name, so a store app on the device shows this app's page.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import valneria.viewcontroller.fragment.HomeFragment;

import app.analytics.EventTracker;

public class OpenMarketListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public OpenMarketListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        EventTracker.trackGeneralEvent(this.fragment.requireActivity(), "顯示版本更新資訊-前往打氣");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + this.fragment.requireActivity().getPackageName().toString()));
        // If no activity handles market: URIs, the ActivityNotFoundException is caught and the
        // click does nothing more.
        try {
            this.fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device can open the store page.
        }
    }
}
