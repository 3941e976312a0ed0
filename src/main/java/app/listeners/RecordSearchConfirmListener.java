/*
 * Applies the search dialog's filters to the record list. It starts a Bundle from the activity's
 * date range, item, account and trans. It then sets account, kind and type from the spinners and
 * remark and invoice from the two text fields, saving each chosen value back onto the activity.
 * The finished bundle goes to reloadRecords, where a null entry marks a filter that is not set.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import valneria.viewcontroller.RecordActivity;

public class RecordSearchConfirmListener implements DialogInterface.OnClickListener
{
    public final RecordActivity activity;
    public final EditText remarkEdit;
    public final EditText invoiceEdit;

    public RecordSearchConfirmListener(RecordActivity activity, EditText remarkEdit, EditText invoiceEdit)
    {
        this.activity = activity;
        this.remarkEdit = remarkEdit;
        this.invoiceEdit = invoiceEdit;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        Bundle bundle = new Bundle();
        bundle.putString("startDate", RecordActivity.getStartDateBuilder(this.activity).toString());
        bundle.putString("endDate", RecordActivity.getEndDateBuilder(this.activity).toString());
        // Item, account and trans are copied only when set, so absent ones are left out of the
        // bundle.
        if (RecordActivity.getItem(this.activity) != null)
        {
            bundle.putString("item", RecordActivity.getItem(this.activity).toString());
        }
        if (RecordActivity.getAccount(this.activity) != null)
        {
            bundle.putString("account", RecordActivity.getAccount(this.activity));
        }
        if (RecordActivity.getTrans(this.activity) != null)
        {
            bundle.putString("trans", RecordActivity.getTrans(this.activity));
        }

        // The text in the date builders becomes the activity's stored start and end dates.
        RecordActivity.setStartDate(this.activity, RecordActivity.getStartDateBuilder(this.activity).toString());
        RecordActivity.setEndDate(this.activity, RecordActivity.getEndDateBuilder(this.activity).toString());
        // A selected item id of 0 sets the account to null. Otherwise the id list is read at
        // position minus one, so spinner position 3 reads entry 2.
        if (RecordActivity.getAccountSpinner(this.activity).getSelectedItemId() != 0)
        {
            long tableId = (long) ((Integer) RecordActivity.getAccountIds(this.activity).get(RecordActivity.getAccountSpinner(this.activity).getSelectedItemPosition() - 1)).intValue();
            RecordActivity.setAccount(this.activity, Long.toString(tableId));
            bundle.putString("account", RecordActivity.getAccount(this.activity));
        }
        else
        {
            // The null account replaces any account copied from the activity above.
            bundle.putString("account", null);
        }

        // The first kind spinner takes precedence. Type 1 comes from it, and type 2 is used only
        // when it has id 0 and the in-kind spinner does not.
        if (RecordActivity.getKindSpinner(this.activity).getSelectedItemId() != 0)
        {
            long indexId = (long) ((Integer) RecordActivity.getKindIds(this.activity).get(RecordActivity.getKindSpinner(this.activity).getSelectedItemPosition() - 1)).intValue();
            RecordActivity.setKind(this.activity, Long.toString(indexId));
            bundle.putInt("type", 1);
            bundle.putString("kind", RecordActivity.getKind(this.activity));
        }
        else if (RecordActivity.getInKindSpinner(this.activity).getSelectedItemId() != 0)
        {
            long indexId = (long) ((Integer) RecordActivity.getInKindIds(this.activity).get(RecordActivity.getInKindSpinner(this.activity).getSelectedItemPosition() - 1)).intValue();
            RecordActivity.setKind(this.activity, Long.toString(indexId));
            bundle.putInt("type", 2);
            bundle.putString("kind", RecordActivity.getKind(this.activity));
        }
        else
        {
            // With neither spinner set, kind is null and no type is written.
            bundle.putString("kind", null);
        }

        // An empty field writes null. The remark is saved on the activity only when non-empty, so
        // a cleared field leaves the activity's earlier remark in place; invoice works the same
        // way below.
        if (!this.remarkEdit.getText().toString().equalsIgnoreCase(""))
        {
            RecordActivity.setRemark(this.activity, this.remarkEdit.getText().toString());
            bundle.putString("remark", RecordActivity.getRemark(this.activity));
        }
        else
        {
            bundle.putString("remark", null);
        }

        if (!this.invoiceEdit.getText().toString().equalsIgnoreCase(""))
        {
            RecordActivity.setInvoice(this.activity, this.invoiceEdit.getText().toString());
            bundle.putString("invoice", RecordActivity.getInvoice(this.activity));
        }
        else
        {
            bundle.putString("invoice", null);
        }

        RecordActivity.reloadRecords(this.activity, bundle);
    }
}
