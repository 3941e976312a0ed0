/*
 * Handles the Skip button of the purchase dialog that BarChartItemClickListener shows. It opens a
 * new BarChartActivity for the tapped row with the same extras that listener sends when no dialog
 * appears, and starts it for a result with request code 1004.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import valneria.viewcontroller.BarChartActivity;

/**
 * Dialog listener for the "Skip" option in the buy-EX dialog
 * on BarChartActivity (wedget mode).
 */
public class BarChartDialogListener implements DialogInterface.OnClickListener
{
    /**
     * The listener that built the dialog; its activity supplies the chart state read below.
     */
    public final BarChartItemClickListener owner;

    public BarChartDialogListener(BarChartItemClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent();
        intent.setClass(owner.activity, BarChartActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // The selected position indexes the activity's index list, and that Integer becomes the
        // kind string. For example, position 2 over indexes [5, 7, 9] gives kind "9".
        bundle.putString("kind", Integer.toString(((Integer) BarChartActivity.getIndexes(owner.activity).get(BarChartActivity.getSelectedId(owner.activity).intValue())).intValue()));
        bundle.putInt("mode", BarChartActivity.getMode(owner.activity));
        // Descriptions and remarks are read at the same selected id and sent as the new screen's
        // start and end dates.
        bundle.putString("startDate", (String) BarChartActivity.getDescriptions(owner.activity).get(BarChartActivity.getSelectedId(owner.activity)));
        bundle.putString("endDate", (String) BarChartActivity.getRemarks(owner.activity).get(BarChartActivity.getSelectedId(owner.activity)));
        bundle.putInt("add", BarChartActivity.getAddValue(owner.activity));
        bundle.putInt("wedget", 1);
        intent.putExtras(bundle);
        owner.activity.startActivityForResult(intent, 1004);
    }
}
