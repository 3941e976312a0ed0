/*
 * Cancel button of the add-sub-kind dialog; its onClick has an empty body, so nothing is inserted.
 */
package app.listeners;

import android.content.DialogInterface;

public class SubKindAddCancelListener implements DialogInterface.OnClickListener {

    public final SubKindAddClickListener owner;

    public SubKindAddCancelListener(SubKindAddClickListener host) {
        this.owner = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
