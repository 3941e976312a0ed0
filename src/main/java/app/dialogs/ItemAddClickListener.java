/*
 * Handles the confirm button for adding an item by the name typed into nameEdit. A blank name
 * shows an alert and calls onPrepared without touching the database. Otherwise the name is
 * inserted through ValneRiaDbHelper, unless DBMethod reports that it already exists, and the
 * reloaded item list goes to onItemsChanged.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lib.valneria.R;

import app.backup.ValneRiaDbHelper;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import valneria.helper.database.DBMethod;
import valneria.model.DataItem;

import java.util.List;

public class ItemAddClickListener
        implements DialogInterface.OnClickListener {
    public final KindDialog owner;
    public final EditText nameEdit;
    public final Context context;
    public final KindDialog.ItemListCallback callback;

    public ItemAddClickListener(KindDialog owner, EditText nameEdit, Context context, KindDialog.ItemListCallback callback) {
        this.owner = owner;
        this.nameEdit = nameEdit;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        // PrefsHelper.isBlank decides what counts as blank; for a blank name nothing is written
        // and onItemsChanged is not called.
        if (PrefsHelper.isBlank(this.nameEdit.getText().toString())) {
            DialogHelper.showMessageDialog(this.context, this.context.getString(R.string.alert_title), this.context.getString(R.string.msg_addnull));
            KindDialog.ItemListCallback callback = this.callback;
            if (callback != null) {

                callback.onPrepared();
            }

            return;
        }
        ValneRiaDbHelper sameNamedatabase = new ValneRiaDbHelper(this.context);
        if (!DBMethod.itemExists(this.context, this.nameEdit.getText().toString()))
            sameNamedatabase.insertItem(this.nameEdit.getText().toString());
        else {
            PrefsHelper.showToast(this.context, this.context.getString(R.string.err_item_already_exist));
        }
        // The helper is closed before DBMethod reads the list again.
        sameNamedatabase.close();
        // The list is reloaded and delivered even when a duplicate name skipped the insert, so
        // after a non-blank submit the caller gets the current rows.
        List<DataItem> items = new DBMethod().getItems(this.context);
        KindDialog.ItemListCallback callback = this.callback;
        if (callback != null) {

            callback.onItemsChanged(items);
        }

    }
}
