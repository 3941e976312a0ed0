/*
 * Opens the calendar's add menu when its button is tapped. After an optional vibration, it builds
 * a single-choice AlertDialog from four string resources. MonthAddOptionListener handles a pick
 * and MonthAddCancelListener handles the Cancel button; both receive this listener so they can
 * reach the CalendarFragment.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class MonthAddButtonListener
        implements View.OnClickListener {
    public final CalendarFragment calendarFragment;

    public MonthAddButtonListener(CalendarFragment fragment) {
        calendarFragment = fragment;
    }


    @Override
    public void onClick(View view) {
        if (main.vibrateEnabled) {
            // Runs only when main.vibrateEnabled is set, and vibrates for main.vibrateDuration.
            Vibrator vibrator = (Vibrator) calendarFragment.getHostActivity().getSystemService("vibrator");
            vibrator.vibrate(main.vibrateDuration);

        }
        List menuItems = new ArrayList();
        menuItems.add(calendarFragment.getResources().getString(R.string.main_menua));
        menuItems.add(calendarFragment.getResources().getString(R.string.main_menub));
        menuItems.add(calendarFragment.getResources().getString(R.string.main_menuc));
        menuItems.add(calendarFragment.getResources().getString(R.string.main_menud));
        // The order of these items must match the which values 0 to 3 that MonthAddOptionListener
        // tests.
        CharSequence choices[] = (CharSequence[]) menuItems.toArray(new String[menuItems.size()]);
        // Makes the first item appear checked when the dialog opens.
        int i = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(calendarFragment.getHostActivity(),
                DialogHelper.getDialogTheme());
        builder.setSingleChoiceItems(choices, i, new MonthAddOptionListener(this));
        builder.setTitle(calendarFragment.getResources().getString(R.string.main_menu3_title));
        builder.setNegativeButton("Cancel", new MonthAddCancelListener(this));

        builder.create().show();
    }
}
