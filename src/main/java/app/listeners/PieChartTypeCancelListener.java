/*
 * Cancel button of the pie chart's add-type dialog; it only cancels the dialog and never reads its
 * stored owner.
 */
package app.listeners;

import android.content.DialogInterface;

public class PieChartTypeCancelListener implements DialogInterface.OnClickListener {
    public final PieChartAddMenuListener owner;

    public PieChartTypeCancelListener(PieChartAddMenuListener host) {
        this.owner = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
