/*
 * Dismisses the calculator history dialog: its negative button cancels the dialog, whatever button
 * index is passed in.
 */
package app.listeners;

import android.content.DialogInterface;

public class CalculatorCancelListener implements DialogInterface.OnClickListener {
  public final CalculatorOperatorListener owner;

  public CalculatorCancelListener(CalculatorOperatorListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
