package app.calculator;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.view.CWCalcuaotrView;

/**
 * CalcDigitListener
 *
 * Listener for digit buttons of a calculator view.
 * - Appends the tapped digit to the display EditText.
 * - Clears default "0"/"00" placeholder before appending.
 * - Enforces a maximum display length and shows a message if exceeded.
 * - Provides optional vibration feedback based on app settings.
 * - Notifies an optional calculator listener with updated display text.
 *
 */
public class CalcDigitListener implements View.OnClickListener {
	
	public final CWCalcuaotrView calcView;

	/**
	 * Construct a listener bound to a specific calculator view.
	 *
	 * @param view CWCalcuaotrView to update
	 */
	public CalcDigitListener(final CWCalcuaotrView view) {
		calcView = view;
	}

	@Override
	public void onClick(final View view) {
		// If the display currently shows placeholder "0", clear it so the digit
		// replaces the initial zero.
		if (calcView.display.getText().toString().equalsIgnoreCase("0")) {
			// A lone 0 is replaced, so pressing 5 on "0" gives "5", not "05". The 00 check below
			// only fires on a display of exactly "00".
			calcView.display.setText("");
		}
		// If display shows "00", clear it similarly.
		if (calcView.display.getText().toString().equalsIgnoreCase("00")) {
			calcView.display.setText("");
		}

		// Limit maximum number of characters shown in the display.
		// If we haven't reached the limit, append the appropriate digit.
		if (calcView.display.getText().length() < 24) {
			// Double-zero button appends "00" unless display is empty.
			if (view == calcView.button00) {
				// On an empty display 00 appends nothing. At 23 characters there is no room
				// for both zeros, so nothing is appended.
				if (!calcView.display.getText().toString().equalsIgnoreCase("")
						&& calcView.display.getText().length() < 23) {
					calcView.display.append("00");
				}
			}

			// Single-zero button appends "0".
			if (view == calcView.button0) {
				calcView.display.append("0");
			}

			// Digit buttons 1..9 append corresponding characters.
			if (view == calcView.button1) {
				calcView.display.append("1");
			}

			if (view == calcView.button2) {
				calcView.display.append("2");
			}

			if (view == calcView.button3) {
				calcView.display.append("3");
			}

			if (view == calcView.button4) {
				calcView.display.append("4");
			}

			if (view == calcView.button5) {
				calcView.display.append("5");
			}

			if (view == calcView.button6) {
				calcView.display.append("6");
			}

			if (view == calcView.button7) {
				calcView.display.append("7");
			}

			if (view == calcView.button8) {
				calcView.display.append("8");
			}

			if (view == calcView.button9) {
				calcView.display.append("9");
			}
		} else {
			// If display is at max length, show an informational message and do not append.
			main.showToastDuration(
				calcView.context,
				calcView.context.getResources().getString(R.string.calc_maxsize),
				false
			);
		}

		// If vibration is enabled in app prefs, provide short haptic feedback.
		if (main.vibrateEnabled) {
			final Vibrator vibrator = (Vibrator) calcView.context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(main.vibrateDuration);
		}

		// Notify optional listener with current display text after modification.
		if (CWCalcuaotrView.getCalcListener(calcView) != null) {
			// Fires even when the max-length toast was shown and nothing was appended.
			CWCalcuaotrView.getCalcListener(calcView).onInput(calcView.display.getText().toString());
		}
	}
}
