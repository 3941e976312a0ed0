/*
 * Dialog button handler for SettingActivity whose onClick does nothing, so pressing a button that
 * uses it has no effect of its own.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.SettingActivity;

/**
 * 空白點選連聽器
 *
 */
public class SettingNoopClickListenerA implements DialogInterface.OnClickListener {
    public final SettingActivity activity;

    public SettingNoopClickListenerA(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Intentinal empty
    }
}
