/*
 * Dialog button handler that saves the kind and subkind selected in a TransFragment's two spinners
 * as the default fee category. The selected positions index the fragment's kinds and subKinds
 * lists, and the IDs found there go into main.feeKind and main.feeSubKind and into the fragment's
 * SharedPreferences.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.PrefsHelper;

import valneria.model.DataKind;
import valneria.model.DataSubKind;
import valneria.viewcontroller.fragment.TransFragment;

public class FeeKindSaveListener implements DialogInterface.OnClickListener {
    public final TransFragment fragment;

    public FeeKindSaveListener(TransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A spinner with no selection reports position -1, which makes get throw
            // IndexOutOfBoundsException; that and a null list are caught, and a toast asks the
            // user to reselect without saving anything.
            int kindId = ((DataKind) this.fragment.kinds.get(this.fragment.kindSpinner.getSelectedItemPosition())).ID;
            int subKindId = ((DataSubKind) this.fragment.subKinds.get(this.fragment.subKindSpinner.getSelectedItemPosition())).ID;
            main.feeKind = kindId;
            main.feeSubKind = subKindId;
            SharedPreferences.Editor editor = this.fragment.prefs.edit();
            editor.putInt("keyFeeKind", main.feeKind);
            editor.putInt("keyFeeSKind", main.feeSubKind);
            editor.commit();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            PrefsHelper.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.err_msg_reselect_fee));
            e.printStackTrace();
        }
    }
}
