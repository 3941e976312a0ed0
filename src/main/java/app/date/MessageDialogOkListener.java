/*
 * OK handler for MessageDialogRunnable: there is no callback to report to, so it only closes the
 * dialog.
 */
package app.date;

import android.content.DialogInterface;

public class MessageDialogOkListener implements DialogInterface.OnClickListener {

    public final MessageDialogRunnable owner;

    public MessageDialogOkListener(MessageDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
