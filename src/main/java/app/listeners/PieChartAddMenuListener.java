/*
 * Opens the pie chart's add menu. After an optional vibration it builds a three-entry
 * single-choice dialog whose entries, in order, are expense, income and transfer. A pick goes to
 * PieChartAddTypeListener, which depends on that order because it branches on indexes 0, 1 and 2.
 * Cancel goes to PieChartTypeCancelListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.lib.valneria.R;

import app.date.PrefsHelper;

import valneria.viewcontroller.PieChartActivity;

import java.util.ArrayList;
import java.util.List;

public class PieChartAddMenuListener implements View.OnClickListener {
    public final PieChartActivity activity;

    public PieChartAddMenuListener(PieChartActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        PrefsHelper.vibrateIfEnabled(activity);
        List<String> cmds = new ArrayList<String>();
        cmds.add(activity.getResources().getString(R.string.main_menua));//新增支出
        cmds.add(activity.getResources().getString(R.string.main_menub));//新增收入
        cmds.add(activity.getResources().getString(R.string.main_menuc));//新增轉帳
        // Converted to an array because setSingleChoiceItems takes a CharSequence array; index 0
        // is preselected.
        CharSequence[] cmdSequence = cmds.toArray(new String[cmds.size()]);
        AlertDialog.Builder alertDiag = new AlertDialog.Builder(activity);
        alertDiag.setSingleChoiceItems(cmdSequence, 0, new PieChartAddTypeListener(this));
        alertDiag.setTitle(activity.getResources().getString(R.string.main_menu3_title));
        alertDiag.setNegativeButton("Cancel", new PieChartTypeCancelListener(this));
        AlertDialog alert = alertDiag.create();
        alert.show();
    }
}
