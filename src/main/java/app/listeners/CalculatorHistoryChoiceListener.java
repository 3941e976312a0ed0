/*
 * Handles a pick in the calculator's history list dialog by appending the chosen text to the
 * calculator display, clearing a display that only shows a zero, and then cancelling the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.CalculatorActivity;

public class CalculatorHistoryChoiceListener implements DialogInterface.OnClickListener {

    public final CalculatorOperatorListener owner;

    public final CharSequence[] sequences;

    public CalculatorHistoryChoiceListener(CalculatorOperatorListener owner, CharSequence[] sequences) {
        this.owner = owner;
        this.sequences = sequences;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The pick is stored on the activity before use, and it serves as the index into
        // sequences, so sequences needs an entry for each position the dialog can report.
        this.owner.activity.operatorIndex = which;
        if (this.owner.activity.operatorIndex != -1) {
            // With "0" or "00" showing, the display is cleared first, so picking "7" gives "7",
            // not "07"; any other text, such as "12", becomes "127".
            if (this.owner.activity.display.getText().toString().equalsIgnoreCase("0")) {
                this.owner.activity.display.setText("");
            }

            if (this.owner.activity.display.getText().toString().equalsIgnoreCase("00")) {
                this.owner.activity.display.setText("");
            }

            this.owner.activity.display.append(this.sequences[this.owner.activity.operatorIndex]);
        }

        dialog.cancel();
    }
}
