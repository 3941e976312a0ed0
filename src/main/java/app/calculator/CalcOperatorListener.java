package app.calculator;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.lib.valneria.main;

import valneria.view.CWCalcuaotrView;

/**
 * CalcOperatorListener
 *
 * <p>Listens for clicks on operator/action buttons of a calculator UI
 * (dot, backspace, clear, operators, ans/equal) and updates the
 * attached CWCalcuaotrView display.
 *
 * <p>Behavior highlights:
 * - Plays vibration feedback if enabled.
 * - Maintains a dot flag for decimal input.
 * - Handles ANS vs EQUAL state transitions and evaluates expressions
 *   when the Ans/Equal button is pressed in Equle state.
 * - Notifies the view's optional calculator listener on these actions.
 */
public class CalcOperatorListener implements View.OnClickListener {

	/**
	 * Every branch reads and writes this one view's display and state, so each view needs its own
	 * listener.
	 */
	public final CWCalcuaotrView calcView;

	public CalcOperatorListener(final CWCalcuaotrView view) {
		calcView = view;
	}

	@Override
	public void onClick(final View view) {
		
		// Provide optional haptic feedback if enabled in app settings.
		if (main.vibrateEnabled) {
			final Vibrator vibrator = (Vibrator) calcView.context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(main.vibrateDuration);
		}

		// Handle decimal dot input: only allow one dot until the dot flag is reset.
		if (view == calcView.dotButton) {
			// Dot flag 0 means the current number has no dot yet. Operators, clear and backspace
			// over a dot set it back to 0.
			if (CWCalcuaotrView.getDotFlag(calcView) == 0) {
				calcView.display.append(".");
				CWCalcuaotrView.setDotFlag(calcView, 1);
			}
		}

		// Handle backspace: remove last character and clear the dot flag if needed.
		if (view == calcView.backspaceButton) {
			// Without this guard, subSequence would get a start of -1 on an empty display.
			if (calcView.display.getText().length() > 0) {
				if (calcView.display
					.getText()
					.subSequence(calcView.display.getText().length() - 1, calcView.display.getText().length())
					.toString()
					.equalsIgnoreCase(".")) {
					// Deleting the dot lets the dot button add one again.
					CWCalcuaotrView.setDotFlag(calcView, 0);
				}
				calcView.display.setText(
					calcView.display.getText().subSequence(0, calcView.display.getText().length() - 1)
				);
				// Restore the dot state of the number now at the end of the display.
				final String rest = calcView.display.getText().toString();
				final int start = Math.max(Math.max(rest.lastIndexOf('+'), rest.lastIndexOf('-')), Math.max(rest.lastIndexOf('×'), rest.lastIndexOf('÷')));
				CWCalcuaotrView.setDotFlag(calcView, rest.indexOf('.', start + 1) >= 0 ? 1 : 0);
			}
		}

		// Handle 'clear' button: reset display to "0" and the dot flag.
		if (view == calcView.clearButton) {
			CWCalcuaotrView.setDotFlag(calcView, 0);
			calcView.display.setText("0");
		}

		// Handle operator inputs: +, -, ×, ÷ — append symbol and reset the dot flag.
		// Also ensure ans-state transitions back to 'Equle' so next Ans press evaluates.
		if (view == calcView.plusButton) {
			calcView.display.append("+");
			CWCalcuaotrView.setDotFlag(calcView, 0);
			CWCalcuaotrView.applyAnsState(calcView, CWCalcuaotrView.AnsState.Equle);
		}

		if (view == calcView.minusButton) {
			calcView.display.append("-");
			CWCalcuaotrView.setDotFlag(calcView, 0);
			CWCalcuaotrView.applyAnsState(calcView, CWCalcuaotrView.AnsState.Equle);
		}

		if (view == calcView.multiplyButton) {
			calcView.display.append("×");
			CWCalcuaotrView.setDotFlag(calcView, 0);
			CWCalcuaotrView.applyAnsState(calcView, CWCalcuaotrView.AnsState.Equle);
		}

		if (view == calcView.divideButton) {
			calcView.display.append("÷");
			CWCalcuaotrView.setDotFlag(calcView, 0);
			CWCalcuaotrView.applyAnsState(calcView, CWCalcuaotrView.AnsState.Equle);
		}

		// Main ANS / EQUAL handling:
		// - If the Ans-state is Equle: evaluate expression and display result, switch state to Ans.
		// - If the Ans-state is Ans: reset the dot flag and notify listener.
		if (view == calcView.ansButton) {
			if (calcView.ansState == CWCalcuaotrView.AnsState.Equle) {
				// Normalize unicode operators to ASCII for evaluation.
				calcView.display.setText(calcView.display.getText().toString().replace("÷", "/"));
				calcView.display.setText(calcView.display.getText().toString().replace("×", "*"));

				// Evaluate expression using CWCalcuaotrView static helper.
				double ansValue = 0;
				try {
					final String exprResultStr = CWCalcuaotrView.evaluate(calcView.display.getText().toString());
					ansValue = Double.parseDouble(exprResultStr);
				} catch (Exception e) {
					// If evaluation fails, treat value as 0 but still update state.
					ansValue = 0f;
				}

				// Format result and show.
				calcView.display.setText(main.formatFloat("", ansValue));

				// Show 0 if the formatted result is empty.
				if (calcView.display.getText().toString().equalsIgnoreCase("")) {
					calcView.display.setText("0");
				}

				// Transition to Ans state and notify listener with the computed value string.
				CWCalcuaotrView.applyAnsState(calcView, CWCalcuaotrView.AnsState.Ans);

				// The state is already Ans when the listener runs, so a listener that reads
				// ansState sees Ans.
				if (CWCalcuaotrView.getCalcListener(calcView) != null) {
					CWCalcuaotrView.getCalcListener(calcView).onResult(calcView.display.getText().toString());
				}
			} else if (calcView.ansState == CWCalcuaotrView.AnsState.Ans) {
				// In Ans state: reset the dot flag and report the shown result.
				CWCalcuaotrView.setDotFlag(calcView, 0);
				if (CWCalcuaotrView.getCalcListener(calcView) != null) {
					CWCalcuaotrView.getCalcListener(calcView).onOperator(calcView.display.getText().toString());
				}
			}
			// Returning here keeps Ans presses from also firing onInput below.
			return;
		}

		// For other buttons (e.g., plus, minus, multiply...), notify listener with current display.
		if (CWCalcuaotrView.getCalcListener(calcView) != null) {
			// Runs for dot, backspace, clear and operator presses, and for any view matching no
			// button.
			CWCalcuaotrView.getCalcListener(calcView).onInput(calcView.display.getText().toString());
		}
	}
}
