/*
 * Opens a text-entry dialog for adding a sub-kind when the add button is pressed. After an
 * optional vibration it inflates the edit layout, themes the EditText and its container, and sets
 * white text in the dark theme. It then shows an AlertDialog whose OK button hands that same
 * EditText to SubKindAddConfirmListener, which reads and saves the text.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.DialogHelper;
import app.theme.ThemeUtil;

import valneria.viewcontroller.SubKindActivity;

public class SubKindAddClickListener implements View.OnClickListener {

    public final SubKindActivity activity;

    public SubKindAddClickListener(SubKindActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        if (main.vibrateEnabled) {
            Vibrator v2 = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            v2.vibrate(main.vibrateDuration);
        }

        // Inflated with no parent because the dialog's setView attaches it.
        final View textEntryView = LayoutInflater.from(activity).inflate(R.layout.dialog_subkind_edit, null);
        final EditText input = (EditText) textEntryView.findViewById(R.id.input);
        ThemeUtil.applyEditTextTheme(input);
        ThemeUtil.applyViewTheme(textEntryView);
        if (DialogHelper.isDarkTheme()) {
            input.setTextColor(Color.WHITE);
        }
        // The theme style from ThemeUtil is given to the builder so the dialog matches the themed
        // content view.
        new AlertDialog.Builder(activity, ThemeUtil.getThemeStyle())
                .setTitle(activity.getString(R.string.kind_addskind))
                .setView(textEntryView)
                .setPositiveButton("OK", new SubKindAddConfirmListener(this, input))
                .setNegativeButton("Cancel", new SubKindAddCancelListener(this)).show();
    }
}
