/*
 * Handles a dialog button by calling onRefresh on the given item-list callback; with a null
 * callback the click changes nothing.
 */
package app.dialogs;

import android.content.DialogInterface;

public class DialogCloseListener implements DialogInterface.OnClickListener {
    public final KindDialog owner;
    public final KindDialog.ItemListCallback callback;

    public DialogCloseListener(KindDialog owner, KindDialog.ItemListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        KindDialog.ItemListCallback callback = this.callback;
        if (callback != null) {

            callback.onRefresh();

        }
    }
}
