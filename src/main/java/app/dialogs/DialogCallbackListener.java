/*
 * Handles a dialog button by asking the caller's list to refresh.
 */
package app.dialogs;

import android.content.DialogInterface;

public class DialogCallbackListener
        implements DialogInterface.OnClickListener {
    
    public final KindDialog owner;
    public final KindDialog.DialogCallback callback;

    public DialogCallbackListener(KindDialog owner, KindDialog.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        KindDialog.DialogCallback callback = this.callback;
        // Only an ItemListCallback has onRefresh; with null or any other DialogCallback type, the
        // click does nothing.
        if (callback != null) {
            if (callback != null && callback instanceof KindDialog.ItemListCallback) {
                KindDialog.ItemListCallback itemListCallback = (KindDialog.ItemListCallback) callback;
                itemListCallback.onRefresh();
            }
        }
    }
}
