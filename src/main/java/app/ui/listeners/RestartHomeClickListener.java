package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.lib.valneria.HomeActivity;

/**
 * OK button of the restart message from LanguageSelectListener; it opens HomeActivity, then
 * finishes the activity.
 */
public class RestartHomeClickListener implements DialogInterface.OnClickListener {

    public final LanguageSelectListener listener;

    public RestartHomeClickListener(LanguageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent activityNav = new Intent();
        activityNav.setClass(listener.fragment.requireActivity(), HomeActivity.class);
        listener.fragment.startActivity(activityNav);
        listener.fragment.requireActivity().finish();
    }
}
