/*
 * A dialog click handler bound to the sub-kind screen. Its onClick ignores both the dialog and the
 * chosen button.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.SubKindActivity;

public class SubKindDialogClickListener implements DialogInterface.OnClickListener {
    public final SubKindActivity activity;

    public SubKindDialogClickListener(SubKindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int choice) { }
}
