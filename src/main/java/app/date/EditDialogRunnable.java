/*
 * Builds and shows, on the UI thread, an AlertDialog holding a message and an editable text field,
 * as posted by DialogHelper.showEditDialog and showInputDialog. The field starts with defaultText.
 * EditDialogOkListener reads the field and EditDialogCancelListener reports a cancel, both through
 * the stored callback.
 */
package app.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.valneria.R;

public final class EditDialogRunnable implements Runnable {

    public final Context context;
    public final String title;
    public final String message;
    public final DialogHelper.TextInputCallback callback;
    public final String defaultText;

    public EditDialogRunnable(Context context, String title, String msg, String defaultText, DialogHelper.TextInputCallback callback) {
        this.context = context;
        this.title = title;
        this.message = msg;
        this.defaultText = defaultText;
        this.callback = callback;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, DialogHelper.getDialogTheme());
        builder.setTitle(this.title);

        // The context must be an Activity, because its layout inflater is used; DialogHelper only
        // posts this after isActivityAlive has checked that.
        View view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.dialog_msg_edit, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(this.message);
        EditText et_name = (EditText) view.findViewById(R.id.edit_text);
        et_name.setText(defaultText);

        // The layout's default text colors are presumably meant for light dialogs, so both views
        // are set to white when the dialog theme is dark.
        if (DialogHelper.isDarkTheme()) {
            tv_msg.setTextColor(Color.WHITE);
            et_name.setTextColor(Color.WHITE);
        }

        builder.setView(view);

        // The button labels are fixed English strings, not resources, so they are not localized.
        builder.setPositiveButton("OK", new EditDialogOkListener(this, et_name));
        builder.setNegativeButton("Cancel", new EditDialogCancelListener(this));

        // The dialog stays cancelable, so the back key or an outside touch closes it without
        // calling the callback.
        builder.show();
    }

}
