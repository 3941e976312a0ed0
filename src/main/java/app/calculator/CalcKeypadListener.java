package app.calculator;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

/**
 * Handles digit button presses for the calculator keypad.
 * 
 *
 */
public final class CalcKeypadListener implements View.OnClickListener {
	
	/**
	 * Same steps as CalcDigitListener, but through Calculator's static fields and with no result
	 * listener notified.
	 */
	@Override
	public void onClick(View view) {
		// If the display currently shows placeholder zeros, clear it before appending digit.
		if (Calculator.getDisplay().getText().toString().equalsIgnoreCase("0")) {
			// Pressing 7 on "0" gives "7". The "00" check after it only fires on a display of
			// exactly "00".
			Calculator.getDisplay().setText("");
		}
		if (Calculator.getDisplay().getText().toString().equalsIgnoreCase("00")) {
			Calculator.getDisplay().setText("");
		}

		// Limit display length to prevent arbitrary long inputs (24 characters).
		// If under limit, append the corresponding digit/appended string based on which button was pressed.
		if (Calculator.getDisplay().getText().length() < 24) {
			// Double-zero button appends "00" only if display is not empty.
			if (view == Calculator.getDoubleZeroButton()) {
				// With the placeholder 0 already cleared, pressing 00 on "0" leaves an empty
				// display. 00 is only appended when both characters still fit within the 24
				// limit.
				if (!Calculator.getDisplay().getText().toString().equalsIgnoreCase("")
						&& Calculator.getDisplay().getText().length() < 23) {
					Calculator.getDisplay().append("00");
				}
			}

			// Single zero button
			if (view == Calculator.getZeroButton()) {
				Calculator.getDisplay().append("0");
			}

			// Digit buttons 1..9
			if (view == Calculator.getDigit1Button()) {
				Calculator.getDisplay().append("1");
			}

			if (view == Calculator.getDigit2Button()) {
				Calculator.getDisplay().append("2");
			}

			if (view == Calculator.getDigit3Button()) {
				Calculator.getDisplay().append("3");
			}

			if (view == Calculator.getDigit4Button()) {
				Calculator.getDisplay().append("4");
			}

			if (view == Calculator.getDigit5Button()) {
				Calculator.getDisplay().append("5");
			}

			if (view == Calculator.getDigit6Button()) {
				Calculator.getDisplay().append("6");
			}

			if (view == Calculator.getDigit7Button()) {
				Calculator.getDisplay().append("7");
			}

			if (view == Calculator.getDigit8Button()) {
				Calculator.getDisplay().append("8");
			}

			if (view == Calculator.getDigit9Button()) {
				Calculator.getDisplay().append("9");
			}
		} else {
			// Maximum length reached: inform user that no more input is allowed.
			main.showToastDuration(
				Calculator.context,
				Calculator.context.getResources().getString(R.string.calc_maxsize),
				false
			);
		}
		
		// If vibration is enabled, provide short haptic feedback using the Vibrator service.
		if (main.vibrateEnabled) {
			Vibrator vibrator = (Vibrator) Calculator.context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(main.vibrateDuration);
		}
	}
}
