/*
 * Shows the add-item dialog. After an optional vibration it inflates an input layout and themes
 * its EditText. It then opens an AlertDialog whose OK button goes to ItemAddConfirmListener and
 * whose Cancel button goes to ItemAddCancelListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.viewcontroller.ItemActivity;

import app.theme.ThemeUtil;

public class ItemAddDialogClickListener implements View.OnClickListener {
    public final ItemActivity activity;

    public ItemAddDialogClickListener(ItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (main.vibrateEnabled) {
            ((Vibrator) this.activity.getSystemService("vibrator")).vibrate(main.vibrateDuration);
        }

        // Inflated with no parent because the dialog becomes the view's container.
        View inputView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_subkind_edit, null);
        // This same EditText is passed to the OK listener, which reads its text when the button is
        // pressed.
        EditText input = (EditText) inputView.findViewById(R.id.input);
        ThemeUtil.applyEditTextTheme(input);

        new AlertDialog.Builder(this.activity, ThemeUtil.getThemeStyle())
            .setTitle(this.activity.getString(R.string.item_additem))
            .setView(inputView)
            .setPositiveButton("OK", new ItemAddConfirmListener(this, input))
            .setNegativeButton("Cancel", new ItemAddCancelListener(this))
            .show();
    }
}
