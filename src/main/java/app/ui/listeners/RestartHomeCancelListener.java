package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.lib.valneria.HomeActivity;

/**
 * OK button of the message shown after the first language choice is cancelled; it opens
 * HomeActivity, then finishes the activity.
 */
public class RestartHomeCancelListener implements DialogInterface.OnClickListener {

    public final FirstLanguageCancelListener listener;

    public RestartHomeCancelListener(FirstLanguageCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent activityNav = new Intent();
        activityNav.setClass(this.listener.fragment.requireActivity(), HomeActivity.class);
        this.listener.fragment.startActivity(activityNav);
        this.listener.fragment.requireActivity().finish();
    }
}
