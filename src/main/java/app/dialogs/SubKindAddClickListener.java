/*
 * Handles the confirm button that adds a sub-category under the given kind, in the expense or
 * income table as mode selects, then gives the caller that kind's reloaded sub-kinds. A blank name
 * only shows an alert and calls onPrepared. A name that DBMethod reports as existing shows a toast
 * instead of being inserted.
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
import valneria.model.DataBase;
import valneria.model.DataKind;
import valneria.model.DataSubKind;

import java.util.List;

public class SubKindAddClickListener
        implements DialogInterface.OnClickListener {
    public final KindDialog owner;
    public final EditText nameEdit;
    public final Context context;
    public final KindDialog.ItemListCallback callback;
    public final DBMethod.EKindMode mode;
    public final DataKind kind;

    public SubKindAddClickListener(KindDialog owner, EditText nameEdit, Context context, KindDialog.ItemListCallback callback, DBMethod.EKindMode mode, DataKind kind) {
        this.owner = owner;
        this.nameEdit = nameEdit;
        this.context = context;
        this.callback = callback;
        this.mode = mode;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        if (PrefsHelper.isBlank(this.nameEdit.getText().toString())) {
            DialogHelper.showMessageDialog(this.context, this.context.getString(R.string.alert_title), this.context.getString(R.string.msg_addnull));
            KindDialog.ItemListCallback callback = this.callback;
            if (callback != null) {

                callback.onPrepared();

            }
            return;
        }
        String kindtext = this.nameEdit.getText().toString();
        // The existence check receives only mode and name; the parent kind is not passed to it.
        if (!DBMethod.subKindExists(this.context, this.mode, kindtext)) {
            ValneRiaDbHelper sameNamedatabase = new ValneRiaDbHelper(this.context);
            switch (mode) {
                case expense: {
                    // The new row is linked to its parent through the kind's ID; with a mode other
                    // than expense or income nothing is inserted, but the helper is still closed.
                    sameNamedatabase.insertSubkind(((DataBase) this.kind).ID, this.nameEdit.getText().toString());
                }
                break;
                case income: {
                    sameNamedatabase.insertIncomeSubkind(((DataBase) this.kind).ID, this.nameEdit.getText().toString());
                }
                break;
                default:
                    break;
            }
            sameNamedatabase.close();
        } else {
            PrefsHelper.showToast(this.context, this.context.getString(R.string.err_subkind_already_exist));
        }
        // The list is reloaded for this kind whether or not an insert happened, so a duplicate
        // submit still refreshes it.
        List<DataSubKind> subkinds = new DBMethod().getSubKindsOf(this.context, this.mode, this.kind);
        KindDialog.ItemListCallback callback = this.callback;
        if (callback != null) {

            callback.onItemsChanged(subkinds);

        }
    }
}
