package app.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.valneria.R;

/**
 * Builds the text-entry dialog with an empty field on the UI thread. The context must be an
 * Activity, which DialogHelper checks before posting.
 */
public final class InputDialogRunnable implements Runnable {

    public final Context context;
    public final String title;
    public final String message;
    public final DialogHelper.TextInputCallback callback;

    public InputDialogRunnable(Context context, String title, String msg, DialogHelper.TextInputCallback callback) {
        this.context = context;
        this.title = title;
        this.message = msg;
        this.callback = callback;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, DialogHelper.getDialogTheme());
        builder.setTitle(this.title);

        View view = ((Activity) this.context).getLayoutInflater().inflate(R.layout.dialog_msg_edit, null);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText(this.message);
        final EditText et_name = (EditText) view.findViewById(R.id.edit_text);

        if (DialogHelper.isDarkTheme()) {
            tv_msg.setTextColor(Color.WHITE);
            et_name.setTextColor(Color.WHITE);
        }

        builder.setView(view);

        // As in the edit dialog: OK sends the text, Cancel sends ok=false with null text.
        builder.setPositiveButton("OK", (dialog, which) -> callback.onInput(true, et_name.getText().toString()));
        builder.setNegativeButton("Cancel", (dialog, which) -> callback.onInput(false, null));

        builder.show();
    }

}
