/*
 * Closes the bar chart's add dialog by cancelling it when Cancel is pressed; no entry screen is
 * started.
 */
package app.listeners;

import android.content.DialogInterface;

public class BarChartCancelListener implements DialogInterface.OnClickListener {
    public final BarChartMenuClickListener owner;

    public BarChartCancelListener(BarChartMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
