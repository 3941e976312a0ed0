/*
 * Reacts to a tap on a bar-chart list row. It vibrates, stores the tapped position as the
 * activity's selected id, then branches on the activity's kind. For kind "-1" it either shows a
 * purchase dialog under two specific package names or opens another BarChartActivity for the row.
 * For any other kind it opens RecordActivity for the row's label. The dialog's buttons receive
 * this listener so they can reach the same activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.viewcontroller.BarChartActivity;
import valneria.viewcontroller.RecordActivity;

import app.analytics.EventTracker;

public class BarChartItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Activity whose static accessors supply the chart state; the dialog listeners reach it
     * through this field.
     */
    public final BarChartActivity activity;

    public BarChartItemClickListener(BarChartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        main.vibrate2(this.activity);
        // Stored before branching because every path below, including the dialog's Skip listener,
        // reads the selection back through getSelectedId.
        BarChartActivity.setSelectedId(this.activity, Integer.valueOf(position));
        // Kind "-1" sends the tap to another BarChartActivity keyed by the tapped row's index; any
        // other kind opens the record list.
        if (BarChartActivity.getKind(this.activity).equalsIgnoreCase("-1"))
        {
            // Under these two package names the user is asked first. Market and Skip are handled
            // by MarketDialogListener and BarChartDialogListener, and the return skips the direct
            // launch below.
            if (this.activity.getPackageName().toString().equalsIgnoreCase("com.sst.valneria")
                    || this.activity.getPackageName().toString().equalsIgnoreCase("com.lib.valneria"))
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
                alertDialog.setTitle(this.activity.getResources().getString(R.string.buyex_title));
                alertDialog.setMessage(this.activity.getResources().getString(R.string.buyex_msg2));
                alertDialog.setPositiveButton("Market", new MarketDialogListener(this));
                alertDialog.setNegativeButton("Skip", new BarChartDialogListener(this));
                alertDialog.create().show();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this.activity, BarChartActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // These are the same extras BarChartDialogListener sends after Skip. The kind is the
            // index stored at the selected position, turned into a string.
            bundle.putString("kind", Integer.toString(((Integer) BarChartActivity.getIndexes(this.activity).get(BarChartActivity.getSelectedId(this.activity).intValue())).intValue()));
            bundle.putInt("mode", BarChartActivity.getMode(this.activity));
            bundle.putString("startDate", (String) BarChartActivity.getDescriptions(this.activity).get(BarChartActivity.getSelectedId(this.activity)));
            bundle.putString("endDate", (String) BarChartActivity.getRemarks(this.activity).get(BarChartActivity.getSelectedId(this.activity)));
            bundle.putInt("add", BarChartActivity.getAddValue(this.activity));
            bundle.putInt("wedget", 1);
            intent.putExtras(bundle);
            // Request code 1004 lets the activity's onActivityResult tell this launch apart from
            // the record launch below.
            this.activity.startActivityForResult(intent, 1004);
            return;
        }
        EventTracker.trackChartEvent(this.activity, "長條圖-前往明細");
        BarChartActivity.setSelectedId(this.activity, Integer.valueOf(position));

        Intent newIntent = new Intent();
        newIntent.setClass(this.activity, RecordActivity.class);

        Bundle newBundle = new Bundle();
        newBundle.putInt("type", 1);
        // Start and end date both take the label at the selected position, so the record screen
        // gets one label as both bounds. Request code 2001 marks this launch.
        newBundle.putString("startDate", (String) BarChartActivity.getLabels(this.activity).get(BarChartActivity.getSelectedId(this.activity)));
        newBundle.putString("endDate", (String) BarChartActivity.getLabels(this.activity).get(BarChartActivity.getSelectedId(this.activity)));
        newBundle.putInt("wedget", 1);
        newIntent.putExtras(newBundle);
        this.activity.startActivityForResult(newIntent, 2001);
    }
}
