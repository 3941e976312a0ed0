/*
 * Handles a tap in the speech-result list: which is the tapped row, the same index as in results,
 * and that text goes to the fragment's onVoiceTextSelected before the dialog is cancelled.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import java.util.List;

public class VoiceResultListener implements DialogInterface.OnClickListener {
    public final ExpenseInputFragment fragment;
    public final List results;

    public VoiceResultListener(ExpenseInputFragment fragment, List results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.onVoiceTextSelected((String) this.results.get(which));
        dialog.cancel();
    }
}
