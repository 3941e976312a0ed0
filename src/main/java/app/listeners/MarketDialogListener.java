package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ixbevio.ProductRegistration;

/**
 * Dialog listener for the "Market" option in the buy-EX dialog
 * on BarChartActivity (wedget mode): opens the EX edition's store page.
 */
public class MarketDialogListener implements DialogInterface.OnClickListener
{
    public final BarChartItemClickListener owner;

    public MarketDialogListener(BarChartItemClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + ProductRegistration.EX_PACKAGE)));
    }
}
