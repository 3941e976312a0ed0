/*
 * Handles each non-digit calculator key press on the activity's display, after an optional
 * vibration. Backspace, dot and the four operators edit the display text and keep the per-operand
 * dot flag in step. Equals rewrites × and ÷ as * and / and replaces the text with the evaluated,
 * formatted result, and clear resets the display to 0. The history key lists the comma-separated
 * results stored under keyCALC in a single-choice dialog. OK first evaluates through the equals
 * path, then prepends the result to that stored list, returns it to the caller as the "Number"
 * extra and finishes the activity.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.viewcontroller.CalculatorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles every calculator key except digits. dotFlag 1 means the current operand already
 * holds a dot.
 */
public class CalculatorOperatorListener implements View.OnClickListener {
  public final CalculatorActivity activity;

  public CalculatorOperatorListener(CalculatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Vibration happens before any branch, so every key this listener receives vibrates when it is
    // enabled.
    if (main.vibrateEnabled) {
      Vibrator v1 =(Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
      v1.vibrate(main.vibrateDuration);
    }

    // A dot is added once per operand; an operator, clear, equals or backspace over the dot resets
    // dotFlag to 0.
    if ((v == CalculatorActivity.getDotButton(activity)) &&
        (CalculatorActivity.getDotFlag(activity) == 0)) {
      CalculatorActivity.getDisplay(activity).append(".");
      CalculatorActivity.setDotFlag(activity, 1);
    }

    if (v == CalculatorActivity.getBackspaceButton(activity)) {
      // Backspace on an empty display changes nothing.
      if (CalculatorActivity.getDisplay(activity).getText().length() > 0) {
        if (CalculatorActivity.getDisplay(activity).getText()
            .subSequence(CalculatorActivity.getDisplay(activity).getText().length() - 1,
                CalculatorActivity.getDisplay(activity).getText().length())
            .toString()
            .equalsIgnoreCase(".")) {
          CalculatorActivity.setDotFlag(activity, 0);
        }

        CalculatorActivity.getDisplay(activity)
            .setText(CalculatorActivity.getDisplay(activity)
                .getText()
                .subSequence(0, CalculatorActivity.getDisplay(activity).getText().length() - 1));
        // Restore the dot state of the number now at the end of the display.
        String rest = CalculatorActivity.getDisplay(activity).getText().toString();
        // This is the index of the last operator symbol, or -1 if there is none, so the dot search
        // starts at the trailing operand. Example: deleting the 4 from 12.5+3.4 leaves 12.5+3.,
        // the plus is at 4, a dot is found at 6, so dotFlag becomes 1.
        int start = Math.max(Math.max(rest.lastIndexOf('+'), rest.lastIndexOf('-')), Math.max(rest.lastIndexOf('×'), rest.lastIndexOf('÷')));
        CalculatorActivity.setDotFlag(activity, rest.indexOf('.', start + 1) >= 0 ? 1 : 0);
      }
    }

    // Equals returns early, so the clearing of a lone 0 and the operator branches below never run
    // for it.
    if (v == CalculatorActivity.getAnswerButton(activity)) {
      // The display symbols × and ÷ are swapped for * and / before the text is handed to evaluate.
      CalculatorActivity.getDisplay(activity)
          .setText(CalculatorActivity.getDisplay(activity).getText().toString().replace("÷", "/"));

      CalculatorActivity.getDisplay(activity)
          .setText(
              CalculatorActivity.getDisplay(activity).getText().toString().replace("×", "*"));

      double result = 0;

      // If evaluate or the parse throws, result stays 0 and the display shows the formatted 0.
      try {
        result = Double.parseDouble(CalculatorActivity.evaluate(
                CalculatorActivity.getDisplay(activity).getText().toString()));
      } catch (Exception e) {
        // Do nothing
      }

      CalculatorActivity.getDisplay(activity).setText(main.formatFloat("", result));
      // An empty formatted result falls back to the literal 0.
      if (CalculatorActivity.getDisplay(activity).getText().toString().equalsIgnoreCase("")
          == true) {
        CalculatorActivity.getDisplay(activity).setText("0");
      }
      CalculatorActivity.setTempFloat(activity, 0.0f);
      CalculatorActivity.setDotFlag(activity, 0);
      return;
    }

    // Empty pieces, including the leading one that the OK branch always writes, are skipped so
    // they don't show as blank rows.
    if (v == CalculatorActivity.getDeleteButton(activity)) {
      CalculatorActivity.setDotFlag(activity, 0);
      List<String> display = new ArrayList<String>();
      SharedPreferences sp =
          PreferenceManager.getDefaultSharedPreferences(activity);
      String keyD = String.valueOf(sp.getString("keyCALC", ""));
      String[] data = keyD.split(",");
      for (int y = 0; y < data.length; y++) {
        if (data[y].equalsIgnoreCase("") == false) {
          display.add(data[y]);
        }
      }

      CharSequence[] cs = display.toArray(new String[display.size()]);

      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      // No item is preselected (-1), and the choice listener receives the same items array.
      builder.setSingleChoiceItems(cs, -1, new CalculatorHistoryChoiceListener(this, cs));
      builder.setTitle(activity.getResources().getString(R.string.calc_history));

      builder.setNegativeButton("Cancel", new CalculatorCancelListener(this));
      AlertDialog alert = builder.create();
      alert.show();
      return;
    }

    if (v == CalculatorActivity.getClearButton(activity)) {
      CalculatorActivity.setDotFlag(activity, 0);
      CalculatorActivity.getDisplay(activity).setText("0");
      return;
    }

    if (v == CalculatorActivity.getCancelButton(activity)) {
      // Cancel hands back RESULT_CANCELED together with the activity's own intent.
      activity.setResult(Activity.RESULT_CANCELED, activity.intent);
      activity.finish();
    }

    if (v == CalculatorActivity.getOkButton(activity)) {
      // Reusing the equals path leaves the evaluated result in the display before it is saved and
      // returned.
      onClick(CalculatorActivity.getAnswerButton(activity));

      SharedPreferences sp =
          PreferenceManager.getDefaultSharedPreferences(activity);

      String keyD = String.valueOf(sp.getString("keyCALC", ""));
      // The new result goes first, so the history is newest-first. Example: with ,7,5 stored and
      // 12 displayed, the string is 12,,7,5, the pieces are 12, empty, 7 and 5, and the rebuilt
      // value is ,12,7,5.
      String xstr = CalculatorActivity.getDisplay(activity).getText().toString() + "," + keyD;
      String[] data = xstr.split(",");

      String data2 = "";
      for (int y = 0; y < data.length; y++) {
        // Only the first 8 non-empty pieces are kept. The rebuilt string always starts with a comma.
        if (data2.split(",").length <= 8 && !data[y].isEmpty()) {
          data2 = data2 + "," + data[y];
        }
      }

      SharedPreferences.Editor editor = sp.edit();

      // commit writes synchronously, so the history is stored before the activity finishes.
      editor.putString("keyCALC", data2);
      editor.commit();
      activity.intent.putExtra("Number",
          CalculatorActivity.getDisplay(activity).getText().toString());
      activity.setResult(Activity.RESULT_OK, activity.intent);
      activity.finish();
    }

    // A lone 0 is cleared, so an operator typed next starts from an empty display instead of
    // following the 0.
    if ((CalculatorActivity.getDisplay(activity).getText().toString().equalsIgnoreCase("0")
        == true)) {
      CalculatorActivity.getDisplay(activity).setText("");
    }

    // Each operator starts a new operand, so the dot flag is reset and the next operand may take a
    // dot again.
    if (v == CalculatorActivity.getPlusButton(activity)) {
      CalculatorActivity.getDisplay(activity).append("+");
      CalculatorActivity.setDotFlag(activity, 0);
    }

    if (v == CalculatorActivity.getMinusButton(activity)) {
      CalculatorActivity.getDisplay(activity).append("-");
      CalculatorActivity.setDotFlag(activity, 0);
    }

    if (v == CalculatorActivity.getMultiplyButton(activity)) {
      CalculatorActivity.getDisplay(activity).append("×");
      CalculatorActivity.setDotFlag(activity, 0);
    }

    if (v == CalculatorActivity.getDivideButton(activity)) {
      CalculatorActivity.getDisplay(activity).append("÷");
      CalculatorActivity.setDotFlag(activity, 0);
    }
  }
}
