/*
 * Shows a non-cancelable loading dialog on the UI thread, as posted by
 * DialogHelper.showLoadingDialog. It publishes the dialog's text view through DialogHelper's
 * static loadingText so that progress can be written into it, and stores the dialog in the owning
 * helper so that dismissDialog can cancel it.
 */
package app.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lib.valneria.R;

public class LoadingDialogRunnable implements Runnable {

    public final Context context;
    public final String messageFormat;
    public final DialogHelper owner;

    public LoadingDialogRunnable(DialogHelper owner, Context context, String messageFormat) {
        this.owner = owner;
        this.context = context;
        this.messageFormat = messageFormat;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_load_dialog, null);

        DialogHelper.setLoadingText((TextView) view.findViewById(R.id.text_msg));
        // Shows the format with 0 as its first value, so a format such as "Loading %d%%" first
        // reads "Loading 0%".
        DialogHelper.getLoadingText().setText(String.format(this.messageFormat, new Object[]{0}));
        // show() returns the dialog already visible; it is stored before being made
        // non-cancelable, and the owner's older dialog reference is replaced.
        DialogHelper.setDialog(this.owner, builder.setView(view).show());
        DialogHelper.getDialog(this.owner).setCancelable(false);
    }

}
