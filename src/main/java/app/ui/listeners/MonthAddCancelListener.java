/*
 * Closes the calendar add menu when its Cancel button is pressed, by cancelling the dialog passed
 * to onClick.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class MonthAddCancelListener
        implements DialogInterface.OnClickListener {
    public final MonthAddButtonListener menuListener;

    public MonthAddCancelListener(MonthAddButtonListener listener) {
        menuListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
