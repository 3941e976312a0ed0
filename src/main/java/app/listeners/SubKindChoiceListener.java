/*
 * Handles a pick from the sub-kind action menu: it closes the dialog and hands the chosen index to
 * activity.performAction, which decides what to do.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.SubKindActivity;

public class SubKindChoiceListener implements DialogInterface.OnClickListener {

    public final SubKindActivity activity;

    public SubKindChoiceListener(SubKindActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(DialogInterface diag, int item) {
        diag.cancel();
        activity.performAction(item);
    }
}
