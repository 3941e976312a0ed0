/*
 * Cancel-button handler for the speech-result list built in ExpenseInputFragment.onActivityResult;
 * it only cancels the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class VoiceCancelListener implements DialogInterface.OnClickListener {
    public final ExpenseInputFragment fragment;

    public VoiceCancelListener(ExpenseInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
