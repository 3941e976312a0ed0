/*
 * Positive-button handler for EditDialogRunnable: it reads the field's current text only when
 * clicked and reports it with true to the owner's callback.
 */
package app.date;

import android.content.DialogInterface;
import android.widget.EditText;

public class EditDialogOkListener implements DialogInterface.OnClickListener {

    public final EditText input;
    public final EditDialogRunnable owner;

    public EditDialogOkListener(EditDialogRunnable owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field reports an empty string, not null; null only comes from the cancel
        // button.
        this.owner.callback.onInput(true, this.input.getText().toString());
    }

}
