/*
 * Handles a long press on a record row. It stores the row index for MonthListMenuClickListener and
 * DeleteConfirmListener to read. It then shows a three-item single-choice menu with a Cancel
 * button and vibrates when vibration is enabled.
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

public class RecordLongClickListener implements AdapterView.OnItemLongClickListener {
    public final CalendarFragment calendar;

    public RecordLongClickListener(CalendarFragment calendar) {
        this.calendar = calendar;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row must be stored before the menu shows, since the menu listeners only read it back
        // through getSelectedRow.
        CalendarFragment.setSelectedRow(this.calendar, position);
        List<String> items = new ArrayList<>();
        items.add(this.calendar.getResources().getString(R.string.rec_menu1));
        items.add(this.calendar.getResources().getString(R.string.rec_menu2));
        items.add(this.calendar.getResources().getString(R.string.rec_menu3));
        // The item order must match which 0 (edit), 1 (location) and 2 (delete) in
        // MonthListMenuClickListener.
        CharSequence[] cs = (CharSequence[]) items.toArray(new String[items.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.calendar.requireActivity(), DialogHelper.getDialogTheme());
        builder.setSingleChoiceItems(cs, 0, new MonthListMenuClickListener(this));
        // The title reuses the same string resource as the long-press day menu.
        builder.setTitle(this.calendar.getResources().getString(R.string.main_menu3_title));
        builder.setNegativeButton("Cancel", new MenuCancelListener(this));
        builder.create().show();
        if (main.vibrateEnabled) {
            ((Vibrator) this.calendar.requireActivity().getSystemService("vibrator")).vibrate(main.vibrateDuration);
        }
        // Always returns true, consuming the press so no item click follows the long press.
        return true;
    }
}
