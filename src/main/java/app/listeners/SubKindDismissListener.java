/*
 * Dialog click handler for the sub-kind screen that only cancels the dialog, whatever was pressed,
 * and does not touch the activity.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.SubKindActivity;

public class SubKindDismissListener implements DialogInterface.OnClickListener {

    public final SubKindActivity activity;

    public SubKindDismissListener(SubKindActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(DialogInterface diag, int item) {
        diag.cancel();
    }
}
