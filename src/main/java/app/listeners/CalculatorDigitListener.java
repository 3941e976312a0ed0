package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.CalculatorActivity;

public class CalculatorDigitListener implements DialogInterface.OnClickListener {

    public final CalculatorOperatorListener owner;

    public final CharSequence[] sequences;

    public CalculatorDigitListener(CalculatorOperatorListener owner, CharSequence[] sequences) {
        this.owner = owner;
        this.sequences = sequences;
    }

    /**
     * which indexes sequences, so the dialog items must match the sequences array one to one.
     */
    public void onClick(DialogInterface dialog, int which) {
        CalculatorActivity.setSelectedIndex(this.owner.activity, which);
        if (CalculatorActivity.getSelectedIndex(this.owner.activity) != -1) {
            // A display of "0" or "00" is cleared so the choice replaces it. For example, "0" plus
            // "5" gives "5", while "12" plus "5" gives "125".
            if (CalculatorActivity.getDisplayText(this.owner.activity).getText().toString().equalsIgnoreCase("0")) {
                CalculatorActivity.getDisplayText(this.owner.activity).setText("");
            }

            if (CalculatorActivity.getDisplayText(this.owner.activity).getText().toString().equalsIgnoreCase("00")) {
                CalculatorActivity.getDisplayText(this.owner.activity).setText("");
            }

            CalculatorActivity.getDisplayText(this.owner.activity).append(this.sequences[CalculatorActivity.getSelectedIndex(this.owner.activity)]);
        }

        dialog.cancel();
    }
}
