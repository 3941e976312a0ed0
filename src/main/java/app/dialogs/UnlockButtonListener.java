package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lib.valneria.R;

import app.date.DialogHelper;

/**
 * Show an text input box to let the user enter the unlock code.
 */

public final class UnlockButtonListener implements View.OnClickListener {
    public final Context context;
    public final LockDialogs.LockCallback callback;

    public UnlockButtonListener(Context context, LockDialogs.LockCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Ask the user for the unlock code while the lock dialog is showing.
        Dialog dlg = LockDialogs.getLockDialog();
        if (dlg != null && dlg.isShowing()) {
            DialogHelper.showEditDialog(
                    context,
                    context.getString(R.string.lock_enter_unlock_pw),
                    context.getString(R.string.lock_get_unlock_pw),
                    "", new UnlockCallback(this));
        }
    }
}
