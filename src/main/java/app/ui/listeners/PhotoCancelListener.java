/*
 * Cancel-button handler for the photo menu shown by ExpenseInputFragment.showPhotoMenu; it only
 * cancels the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public class PhotoCancelListener implements DialogInterface.OnClickListener {
    public final ExpenseInputFragment fragment;

    public PhotoCancelListener(ExpenseInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
