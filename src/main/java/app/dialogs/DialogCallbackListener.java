package app.dialogs;

import android.content.DialogInterface;

public class DialogCallbackListener
        implements DialogInterface.OnClickListener {
    
    public final KindEditDialog owner;
    public final KindEditDialog.DialogCallback callback;

    public DialogCallbackListener(KindEditDialog owner, KindEditDialog.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        KindEditDialog.DialogCallback callback = this.callback;
        if (callback != null) {
            if (callback != null && callback instanceof KindEditDialog.ItemListCallback) {
                KindEditDialog.ItemListCallback itemListCallback = (KindEditDialog.ItemListCallback) callback;
                itemListCallback.onRefresh();
            }
        }
    }
}
