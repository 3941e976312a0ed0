/*
 * Handles cancelling the first language choice. It closes that dialog, logs an event, then shows a
 * message with one OK button. That button's RestartHomeCancelListener opens HomeActivity and
 * finishes the current activity.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lib.valneria.R;

import valneria.viewcontroller.fragment.HomeFragment;

import app.analytics.EventTracker;

public class FirstLanguageCancelListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public FirstLanguageCancelListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The language dialog is cancelled before the message dialog is built, so only the message
        // is left on screen.
        dialog.cancel();
        EventTracker.trackGeneralEvent(this.fragment.requireActivity(), "首次語言選擇-取消");
        new AlertDialog.Builder(this.fragment.requireActivity())
                .setTitle("Message")
                .setMessage(this.fragment.getResources().getString(R.string.main_restart2))
                .setPositiveButton("OK", new RestartHomeCancelListener(this))
                .show();
    }
}
