/*
 * Handles a long press on a calendar grid cell. For a non-blank day it shows a single-choice menu
 * of three actions, handled by DateMenuClickListener, with a Cancel button. It also vibrates when
 * vibration is enabled.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class MonthListLongClickListener implements AdapterView.OnItemLongClickListener {
    public final CalendarFragment calendar;

    public MonthListLongClickListener(CalendarFragment calendar) {
        this.calendar = calendar;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        List<String> dayList = this.calendar.calendarAdapter.getDayTexts();
        // As with taps, the index is stored even for a blank cell, and DateMenuClickListener later
        // reads it for transfers.
        CalendarFragment.setSelectedIndex(this.calendar, position);
        if (!dayList.get(CalendarFragment.getSelectedIndex(this.calendar)).toString().equalsIgnoreCase("")) {
            List<String> items = new ArrayList<>();
            items.add(this.calendar.getResources().getString(R.string.main_menua));
            items.add(this.calendar.getResources().getString(R.string.main_menub));
            items.add(this.calendar.getResources().getString(R.string.main_menuc));
            // The order of these items must match the which values 0, 1 and 2 that
            // DateMenuClickListener checks.
            CharSequence[] cs = items.toArray(new String[items.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.calendar.requireActivity(), DialogHelper.getDialogTheme());
            // Item 0 is shown as checked, but the listener acts on the clicked index, and a click
            // on any item runs it at once.
            builder.setSingleChoiceItems(cs, 0, new DateMenuClickListener(this));
            builder.setTitle(this.calendar.getResources().getString(R.string.main_menu3_title));
            builder.setNegativeButton("Cancel", new DismissDialogListener(this));
            builder.create().show();
            if (main.vibrateEnabled) {
                // "vibrator" is the value of Context.VIBRATOR_SERVICE, and the vibration lasts
                // main.vibrateDuration milliseconds.
                Vibrator vibe = (Vibrator) this.calendar.requireActivity().getSystemService("vibrator");
                vibe.vibrate(main.vibrateDuration);
            }
        }
        // Returns true even for a blank cell, so the long press is always consumed and no item
        // click follows it.
        return true;
    }
}
