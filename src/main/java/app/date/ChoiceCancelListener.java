/*
 * Handles the choice dialog's negative button by passing false to the caller's choice callback, so
 * the caller learns the choice was declined.
 */
package app.date;

import android.content.DialogInterface;

/**
 * Negative-button listener for the choice dialog.
 */
public final class ChoiceCancelListener implements DialogInterface.OnClickListener {

    public final DialogHelper.ChoiceCallback callback;

    public ChoiceCancelListener(DialogHelper.ChoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null callback the click does nothing here.
        if(this.callback != null) {
            this.callback.onChoice(false);
        }
    }
}
