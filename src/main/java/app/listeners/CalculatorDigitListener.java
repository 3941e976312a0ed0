/*
 * Handles the calculator's digit keys by appending text to the activity's display, keeping its
 * length at most 24 characters. A lone "0" or "00" is replaced rather than added to. When the
 * display is already full it shows a max-size toast instead, and it vibrates on every press when
 * vibration is on.
 */
package app.listeners;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.viewcontroller.CalculatorActivity;

public class CalculatorDigitListener implements View.OnClickListener {
  public final CalculatorActivity activity;

  public CalculatorDigitListener(CalculatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // A display holding only "0" is emptied first so the pressed digit replaces it; pressing 5 on
    // "0" gives "5", not "05".
    if (CalculatorActivity.getDisplay(activity).getText().toString().equalsIgnoreCase("0") ==
        true) {
      CalculatorActivity.getDisplay(activity).setText("");
    }

    if (CalculatorActivity.getDisplay(activity).getText().toString().equalsIgnoreCase("00") ==
        true) {
      CalculatorActivity.getDisplay(activity).setText("");
    }

    // The length check happens before appending; 00 is only appended when both characters fit.
    if (CalculatorActivity.getDisplay(activity).getText().length() < 24) {
      if (v == CalculatorActivity.getDigit00Button(activity)) {
        // 00 is never appended to an empty display, so pressing it on "0" leaves the display
        // empty: "0" is cleared above, then this test fails. At length 23 it is skipped while a
        // single digit still fits, giving 24.
        if (CalculatorActivity.getDisplay(activity).getText().toString().equalsIgnoreCase("")
            == false && CalculatorActivity.getDisplay(activity).getText().length() < 23) {
          CalculatorActivity.getDisplay(activity).append("00");
        }
      }

      if (v == CalculatorActivity.getDigit0Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("0");
      }

      if (v == CalculatorActivity.getDigit1Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("1");
      }

      if (v == CalculatorActivity.getDigit2Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("2");
      }

      if (v == CalculatorActivity.getDigit3Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("3");
      }

      if (v == CalculatorActivity.getDigit4Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("4");
      }

      if (v == CalculatorActivity.getDigit5Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("5");
      }

      if (v == CalculatorActivity.getDigit6Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("6");
      }

      if (v == CalculatorActivity.getDigit7Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("7");
      }

      if (v == CalculatorActivity.getDigit8Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("8");
      }

      if (v == CalculatorActivity.getDigit9Button(activity)) {
        CalculatorActivity.getDisplay(activity).append("9");
      }
    } else {
      main.showToastDuration(activity,
          activity.getResources().getString(R.string.calc_maxsize), false);
    }

    // Runs after either the append or the toast, so a press on a full display still vibrates.
    if (main.vibrateEnabled) {
      Vibrator v1 = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
      v1.vibrate(main.vibrateDuration);
    }
  }
}
