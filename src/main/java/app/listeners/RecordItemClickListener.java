/*
 * Handles a tap on a record row. It stores the row as the activity's selected position, vibrates
 * if enabled, then uses the activity's lists indexed by that position to decide what to do. Rows
 * flagged "1" in transFlags only show an alert naming the record. Otherwise, in Normal edit mode
 * ExpenseManagerActivity opens for that record, and in any other mode the record menu appears.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import app.date.DialogHelper;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.EEditMode;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.RecordActivity;

public class RecordItemClickListener implements AdapterView.OnItemClickListener {

    public final RecordActivity activity;

    public RecordItemClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordActivity.setSelectedPosition(this.activity, position);
        if (main.vibrateEnabled) {
            ((Vibrator) this.activity.getSystemService("vibrator")).vibrate(main.vibrateDuration);
        }

        // Every list read here is indexed by the same position, so transFlags, names, types and
        // ids must stay aligned with the rows.
        if (RecordActivity.getTransFlags(this.activity).get(RecordActivity.getSelectedPosition(this.activity)) != null &&
                RecordActivity.getTransFlags(this.activity).get(RecordActivity.getSelectedPosition(this.activity)) != null &&
                ((String) RecordActivity.getTransFlags(this.activity).get(RecordActivity.getSelectedPosition(this.activity))).toString()
                        .equalsIgnoreCase("1")) {
            String
                    errorMessage =
                    String.format(this.activity.getString(R.string.dlg_trans_hint), RecordActivity.getNames(this.activity).get(RecordActivity.getSelectedPosition(this.activity)));
            DialogHelper
                    .showMessageDialog(this.activity, this.activity.getString(R.string.alert_title), errorMessage);
        } else {
            Intent intent;
            Bundle bundle;
            if (RecordActivity.getEditMode(this.activity) == EEditMode.Normal) {
                // Type "1", compared ignoring case, opens with modeType 1 and request code 1001;
                // every other type uses modeType 2 and request code 1002. For a row with type "2"
                // and id 57, the bundle holds mode "1", modeid "57" and modeType 2.
                if (((String) RecordActivity.getTypes(this.activity).get(RecordActivity.getSelectedPosition(this.activity))).equalsIgnoreCase("1")) {
                    intent = new Intent();
                    intent.setClass(this.activity, ExpenseManagerActivity.class);
                    bundle = new Bundle();
                    bundle.putString("mode", "1");
                    // The id is passed as a decimal string, not an int.
                    bundle.putString("modeid", Integer.toString(((Integer) RecordActivity.getIds(this.activity).get(RecordActivity.getSelectedPosition(this.activity))).intValue()));
                    bundle.putInt("modeType", 1);
                    intent.putExtras(bundle);
                    this.activity.startActivityForResult(intent, 1001);
                } else {
                    intent = new Intent();
                    intent.setClass(this.activity, ExpenseManagerActivity.class);
                    bundle = new Bundle();
                    bundle.putString("mode", "1");
                    bundle.putString("modeid", Integer.toString(((Integer) RecordActivity.getIds(this.activity).get(RecordActivity.getSelectedPosition(this.activity))).intValue()));
                    bundle.putInt("modeType", 2);
                    intent.putExtras(bundle);
                    this.activity.startActivityForResult(intent, 1002);
                }
            } else {
                RecordActivity.showRecordMenu(this.activity);
            }
        }

    }
}
