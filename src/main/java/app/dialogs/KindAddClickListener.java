/*
 * Handles the confirm button of a category (kind) dialog: it either inserts a new expense or
 * income kind, or renames and re-icons an existing one. The typed name and the owner's selected
 * iconName are first copied onto the passed DataKind; mode then picks the table and isEdit picks
 * insert or update. Afterwards a CompleteCallback gets onDone, while an ItemListCallback gets the
 * reloaded kinds for this mode. A blank name stops early with an alert and, for an
 * ItemListCallback, a call to onPrepared.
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

import java.util.List;

public class KindAddClickListener
        implements DialogInterface.OnClickListener {
    
    public final KindDialog owner;
    public final EditText nameEdit;
    public final Context context;
    public final KindDialog.DialogCallback callback;
    /**
     * The kind being created or edited; its Title and Icon are overwritten on every non-blank
     * submit, whichever branch runs.
     */
    public final DataKind kind;
    /**
     * Selects the table: expense uses kind_table, income uses in_kind_table, and any other value
     * writes nothing to the database.
     */
    public final DBMethod.EKindMode mode;
    public final boolean isEdit;

    public KindAddClickListener(KindDialog owner, EditText nameEdit, Context context, KindDialog.DialogCallback callback, DataKind kind, DBMethod.EKindMode mode, boolean isEdit) {
        this.owner = owner;
        this.nameEdit = nameEdit;
        this.context = context;
        this.callback = callback;
        this.kind = kind;
        this.mode = mode;
        this.isEdit = isEdit;
    }

    @Override
    public void onClick(DialogInterface dlg, int i) {
        if (PrefsHelper.isBlank(this.nameEdit.getText().toString())) {
            DialogHelper.showMessageDialog(this.context, this.context.getString(R.string.alert_title), this.context.getString(R.string.msg_addnull));
            KindDialog.DialogCallback callback = this.callback;
            if (callback != null) {
                if (callback != null && callback instanceof KindDialog.ItemListCallback) {
                    KindDialog.ItemListCallback itemListCallback = (KindDialog.ItemListCallback) callback;
                    itemListCallback.onPrepared();
                }
            }
            return;
        }
        ValneRiaDbHelper sameNamedatabase = new ValneRiaDbHelper(this.context);
        ((DataBase) this.kind).Title = this.nameEdit.getText().toString();
        // These assignments change the caller's object even when the insert below is skipped for a
        // duplicate name.
        this.kind.Icon = this.owner.iconName;
        switch (mode) {
            case expense: {
                // When isEdit is true a new row is inserted, but only if DBMethod finds no kind of
                // this mode with the same name. When isEdit is false, kindtext and pic are
                // rewritten on the row with the kind's ID, without a duplicate check.
                if (this.isEdit) {
                    if (!DBMethod.kindExists(this.context, this.mode, this.nameEdit.getText().toString()))
                        sameNamedatabase.insertKind(this.nameEdit.getText().toString(), this.owner.iconName);
                    else {
                        PrefsHelper.showToast(this.context, this.context.getString(R.string.err_kind_already_exist));
                    }
                } else {
                    sameNamedatabase.updateRow("kind_table", ((DataBase) this.kind).ID, "kindtext", this.nameEdit.getText().toString());
                    sameNamedatabase.updateRow("kind_table", ((DataBase) this.kind).ID, "pic", this.owner.iconName.toString());
                }
            }
            break;
            case income: {
                if (this.isEdit) {
                    if (!DBMethod.kindExists(this.context, this.mode, this.nameEdit.getText().toString()))
                        sameNamedatabase.insertIncomeKind(this.nameEdit.getText().toString(), this.owner.iconName);
                    else {
                        PrefsHelper.showToast(this.context, this.context.getString(R.string.err_kind_already_exist));
                    }
                } else {
                    sameNamedatabase.updateRow("in_kind_table", ((DataBase) this.kind).ID, "kindtext", this.nameEdit.getText().toString());
                    sameNamedatabase.updateRow("in_kind_table", ((DataBase) this.kind).ID, "pic", this.owner.iconName.toString());
                }
            }
            break;
            default:
                break;
        }
        // The database helper is closed before the callbacks run and before DBMethod reads the
        // kinds again.
        sameNamedatabase.close();
        KindDialog.DialogCallback callback = this.callback;
        if (callback != null) {
            // CompleteCallback takes priority: a callback of that type gets only onDone and never
            // the reloaded list.
            if (callback != null && callback instanceof KindDialog.CompleteCallback) {
                KindDialog.CompleteCallback completeCallback = (KindDialog.CompleteCallback) callback;
                completeCallback.onDone();
            } else {
                List<DataKind> kinds = new DBMethod().getKinds(this.context, this.mode);
                KindDialog.DialogCallback callback2 = this.callback;
                if (callback2 != null) {
                    if (callback2 != null && callback2 instanceof KindDialog.ItemListCallback) {
                        KindDialog.ItemListCallback itemListCallback = (KindDialog.ItemListCallback) callback2;
                        itemListCallback.onItemsChanged(kinds);
                    }
                }
            }
        }
    }
}
