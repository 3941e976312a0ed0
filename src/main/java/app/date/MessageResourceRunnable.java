package app.date;

import android.content.Context;
import android.widget.TextView;

import com.lib.valneria.R;

/**
 * Writes the progress of a running import, in percent, into the open loading dialog's text. Does
 * nothing when no loading dialog has been shown.
 */
public final class MessageResourceRunnable implements Runnable {

    public final Context context;
    public final int progress;

    public MessageResourceRunnable(Context context, int progress) {
        this.context = context;
        this.progress = progress;
    }

    @Override
    public void run() {
        TextView text = DialogHelper.getLoadingText();
        if (text != null) {
            // The same format the loading dialog was opened with (one int argument).
            text.setText(context.getString(R.string.msg_wait_dealing, progress));
        }
    }
}
