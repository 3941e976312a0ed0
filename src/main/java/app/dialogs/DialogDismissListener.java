package app.dialogs;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final KindEditDialog owner;
    public final KindEditDialog.ItemListCallback callback;

    public DialogDismissListener(KindEditDialog owner, KindEditDialog.ItemListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        KindEditDialog.ItemListCallback callback = this.callback;
        if (callback != null) {

            callback.onRefresh();

        }
    }
}
