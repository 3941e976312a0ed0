package app.calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.MoneyCalc;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles button presses for the calculator UI.
 *
 */
public final class CalcButtonListener implements View.OnClickListener {
	
	/**
	 * Reads only Calculator's static fields, so it works only after showCalculator has set them.
	 */
	@Override
	public void onClick(View view) {
		// If haptic feedback is enabled, vibrate using the global `context` reference.
		// Uses the system Vibrator service and app-defined duration.
		if (main.vibrateEnabled) {
			Vibrator vibrator = (Vibrator) Calculator.context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(main.vibrateDuration);
		}

		// Handle decimal point: only append "." if dot isn't already present.
		if (view == Calculator.getDotButton()) {
			// The flag and a scan of the current operand (text after the last operator) must both
			// allow it, so each operand holds at most one dot.
			if (Calculator.getDotFlag() == 0) {
				if (Calculator.getDisplay().getText().toString().replaceAll(".*[+\\-×÷*/]", "").indexOf(".") < 0) {
					Calculator.getDisplay().append(".");
					Calculator.setDotFlag(1);
				}
			}
		}

		// Handle backspace: remove last character and reset dot flag if last char was '.'.
		if (view == Calculator.getBackspaceButton()) {
			if (Calculator.getDisplay().getText().length() > 0) {
				if (Calculator.getDisplay().getText().subSequence(Calculator.getDisplay().getText().length() - 1, Calculator.getDisplay().getText().length()).toString().equalsIgnoreCase(".")) {
					Calculator.setDotFlag(0);
				}
				Calculator.getDisplay().setText(Calculator.getDisplay().getText().subSequence(0, Calculator.getDisplay().getText().length() - 1));
			}
		}

		// Handle equals/ans button: normalize symbols and evaluate expression.
		if (view == Calculator.getEqualsButton()) {
			// Replace unicode symbols with evaluable ASCII equivalents.
			Calculator.getDisplay().setText(Calculator.getDisplay().getText().toString().replace("÷", "/"));
			Calculator.getDisplay().setText(Calculator.getDisplay().getText().toString().replace("×", "*"));

			try {
				// Evaluate and apply the result only if it passes the number check.
				String result = Calculator.evaluateExpression(Calculator.getDisplay().getText().toString());
				// Any result failing isNumber becomes 0, such as input returned unchanged by the
				// evaluator or an error message.
				if (MoneyCalc.isNumeric(result)) {
					Calculator.getDisplay().setText(result);
				} else {
					// If result is not valid, fallback to "0".
					Calculator.getDisplay().setText("0");
				}
			} catch (Exception e) {
				// On evaluation error, show "0" and print stack trace for diagnostics.
				Calculator.getDisplay().setText("0");
				e.printStackTrace();
			}

			// Reset numeric state used internally by the Calculator.
			Calculator.setResult(0F);
			Calculator.setDotFlag(0);
			// Returning keeps equals out of the placeholder and operator handling below.
			return;
		}

		// Handle history button: show a single-choice dialog with saved numbers.
		if (view == Calculator.getHistoryButton()) {
			Calculator.setDotFlag(0);

			// Build an array of saved numeric strings from default shared preferences.
			CharSequence[] seq;
			List<CharSequence> filteredList = new ArrayList<CharSequence>();
			
			SharedPreferences dialogSlots = PreferenceManager.getDefaultSharedPreferences(Calculator.context);
			String keyValue = dialogSlots.getString("keyCALC", "");
			String[] fields = keyValue.split(",");

			// Filter out empty entries.
			for (int i = 0; i < fields.length; i++) {
				if (!fields[i].equalsIgnoreCase("")) {
					filteredList.add(fields[i]);
				}
			}
			// Saved history starts with a comma, so its first field is empty. The filter drops
			// empty fields, so dialog indices match seq.
			seq = (CharSequence[]) filteredList.toArray(new String[filteredList.size()]);
			
			// Build and show the dialog with a single-choice list.
			AlertDialog.Builder builder = new AlertDialog.Builder(Calculator.context);
			// -1 means no item starts checked.
			builder.setSingleChoiceItems(seq, -1, (dialog, position) -> {
				Calculator.setSelectedIndex(position);
				if (Calculator.getSelectedIndex() != -1) {
					// If display currently shows "0" placeholder, clear it before appending.
					if (Calculator.getDisplay().getText().toString().equalsIgnoreCase("0")) {
						Calculator.getDisplay().setText("");
					}
					if (Calculator.getDisplay().getText().toString().equalsIgnoreCase("00")) {
						Calculator.getDisplay().setText("");
					}
					// The picked number is appended to the current expression instead of replacing
					// it.
					Calculator.getDisplay().append(seq[Calculator.getSelectedIndex()]);
				}
				dialog.cancel();
			});

			builder.setTitle(Calculator.context.getResources().getString(R.string.calc_history));
			builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
			builder.create().show();
			return;
		}

		// Handle clear button: reset display and dot flag.
		if (view == Calculator.getClearButton()) {
			Calculator.setDotFlag(0);
			Calculator.getDisplay().setText("0");
			return;
		}
		
		// The spare button is read but not used.
		Calculator.getSpareButton();

		// Handle save button: evaluate, persist the first 8 entries (comma-separated) in default prefs,
		// and put the display value into the result intent as extra "Number".
		if (view == Calculator.getSaveButton()) {
			// performClick runs the equals branch synchronously, so the display holds the result
			// before it is saved.
			Calculator.getEqualsButton().performClick();
			
			SharedPreferences dialogSlots = PreferenceManager.getDefaultSharedPreferences(Calculator.context);
			String keyValue = String.valueOf(dialogSlots.getString("keyCALC", ""));
			// With stored ",7,3" and display 12 this gives "12,,7,3". The split keeps the empty
			// field, so it uses one of the 8 slots.
			keyValue = Calculator.getDisplay().getText().toString() + "," + keyValue;
			String[] saveKeys = keyValue.split(",");
			String strSave = "";
			
			// Keep only the first 8 items.
			for (int i = 0; i < saveKeys.length; i++) {
				if (i < 8) {
					strSave = strSave + "," + saveKeys[i];
				}
			}
			
			// Persist and hand the result to the intent.
			SharedPreferences.Editor editor = dialogSlots.edit();
			editor.putString("keyCALC", strSave);
			// commit writes synchronously before the result is handed on.
			editor.commit();
			Calculator.resultIntent.putExtra("Number", Calculator.getDisplay().getText().toString());
		}

		// If the current display is "0", clear it before an operator is appended.
		if (Calculator.getDisplay().getText().toString().equalsIgnoreCase("0")) {
			// Runs for every press reaching here, including save, so an operator pressed on "0"
			// gives "+" rather than "0+".
			Calculator.getDisplay().setText("");
		}
		
		if (view == Calculator.getPlusButton()) {
			Calculator.getDisplay().append("+");
			// Resetting the flag lets the next operand take a dot; the dot branch also scans
			// only the text after the last operator.
			Calculator.setDotFlag(0);
		}

		if (view == Calculator.getMinusButton()) {
			Calculator.getDisplay().append("-");
			Calculator.setDotFlag(0);
		}

		if (view == Calculator.getMultiplyButton()) {
			Calculator.getDisplay().append("×");
			Calculator.setDotFlag(0);
		}

		if (view == Calculator.getDivideButton()) {
			Calculator.getDisplay().append("÷");
			Calculator.setDotFlag(0);
		}
	}
}
