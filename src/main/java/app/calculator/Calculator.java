package app.calculator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lib.valneria.R;
import com.lib.valneria.main;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Minimal home-grown calculator dialog and evaluator.
 * 
 * Manages the calculator UI (digit entry, operator entry, history, save)
 * and provides a simple expression evaluator used by the dialog.
 * 
 *
 */
public class Calculator {
	
	/**
	 * Callback used to return the evaluated/saved calculator result.
	 */
	public interface CalcResultCallback {
		void onResult(String result);
	}

	// ---------- UI / state fields ----------
	public static Context context;
	public static Intent resultIntent;

	public static EditText d1;
	public static Button b0, b1, b2, b3, b4, b5, b6, b7, b8, b9;
	public static Button b10, b12, b13, b14, b15, b16, b17, b18;
	public static Button b19, b20;
	// Buttons checked by the operator listener that the dialog never assigns.
	public static Button spareButton, saveButton;
	/**
	 * The dot flag is 0 when a dot may be added and 1 when not. The Float is only written, through
	 * setResult.
	 */
	public static Integer b21 = Integer.valueOf(0);
	public static Float b22 = Float.valueOf(0.0F);

	// ---------- Dialog state ----------
	public static int history_index = -1;
	
	/**
	 * Both listeners are shared statics, so every dialog drives the same static fields.
	 */
	public static View.OnClickListener operatorListener = new CalcButtonListener();
	public static View.OnClickListener digitListener    = new CalcKeypadListener();	
	
	/*====================================================================
	 * Getter, Setter
	 ====================================================================*/		
	public static Button getDotButton() { return b19; }
	public static Integer getDotFlag() { return b21; }
	public static Button getPlusButton() { return b15; }
	public static Button getMinusButton() { return b16; }
	public static Button getMultiplyButton() { return b17; }
	public static Button getDivideButton() { return b18; }
	public static int getSelectedIndex() { return history_index; }

	public static Button getDoubleZeroButton() { return b1; }
	public static Button getZeroButton() { return b0; }
	public static Button getDigit1Button() { return b2; }
	public static Button getDigit2Button() { return b3; }
	public static Button getDigit3Button() { return b4; }
	public static EditText getDisplay() { return d1; }
	public static Button getDigit4Button() { return b5; }
	public static Button getDigit5Button() { return b6; }
	public static Button getDigit6Button() { return b7; }
	public static Button getDigit7Button() { return b8; }
	public static Button getDigit8Button() { return b9; }
	public static Button getDigit9Button() { return b10; }
	public static Button getBackspaceButton() { return b14; }
	public static Button getEqualsButton() { return b20; }
	public static Button getHistoryButton() { return b13; }
	public static Button getClearButton() { return b12; }
	public static Button getSpareButton() { return spareButton; }
	public static Button getSaveButton() { return saveButton; }

	public static Integer setDotFlag(Integer flag) { return b21 = flag; }	
	
	/*====================================================================
	 * Public API
	 ====================================================================*/	
	/**
	 * Main entry point: show the calculator dialog and provide initial value.
	 *
	 * @param context      activity/context used to build the dialog
	 * @param initialValue optional initial expression/value string
	 * @param callback     callback invoked when user accepts (passes numeric result string)
	 */
	public static void showCalculator(Context context, String initialValue, CalcResultCallback callback) {
		// Each call overwrites the static view fields, so only the latest dialog's buttons and
		// display are live.
		Calculator.context = context;
		
		// Inflate layout
		LayoutInflater adbInflater = LayoutInflater.from(Calculator.context);
		View eulaLayout = adbInflater.inflate(R.layout.dialog_calculator, null);
		
		// Buttons
		b1 = (Button) eulaLayout.findViewById(R.id.calc00);
		// b1 is the 00 button and b2..b10 are digits 1..9, matching the getters above.
		b0 = (Button) eulaLayout.findViewById(R.id.calc0);				
		b2 = (Button) eulaLayout.findViewById(R.id.calc1);
		b3 = (Button) eulaLayout.findViewById(R.id.calc2);
		b4 = (Button) eulaLayout.findViewById(R.id.calc3);
		b5 = (Button) eulaLayout.findViewById(R.id.calc4);
		b6 = (Button) eulaLayout.findViewById(R.id.calc5);
		b7 = (Button) eulaLayout.findViewById(R.id.calc6);
		b8 = (Button) eulaLayout.findViewById(R.id.calc7);
		b9 = (Button) eulaLayout.findViewById(R.id.calc8);
		b10 = (Button) eulaLayout.findViewById(R.id.calc9);

		b1.setOnClickListener(digitListener);
		b0.setOnClickListener(digitListener);
		b2.setOnClickListener(digitListener);
		b3.setOnClickListener(digitListener);
		b4.setOnClickListener(digitListener);
		b5.setOnClickListener(digitListener);
		b6.setOnClickListener(digitListener);
		b7.setOnClickListener(digitListener);
		b8.setOnClickListener(digitListener);
		b9.setOnClickListener(digitListener);
		b10.setOnClickListener(digitListener);
		
		b19 = (Button) eulaLayout.findViewById(R.id.calcDot);
		b15 = (Button) eulaLayout.findViewById(R.id.calcPlus);
		b16 = (Button) eulaLayout.findViewById(R.id.calcMin);
		b17 = (Button) eulaLayout.findViewById(R.id.calcX);
		b18 = (Button) eulaLayout.findViewById(R.id.calcDiv);
		// calcAns is equals, calcDel is the history button and calcBK is backspace, as the getters
		// map them.
		b20 = (Button) eulaLayout.findViewById(R.id.calcAns);
		b13 = (Button) eulaLayout.findViewById(R.id.calcDel);
		b14 = (Button) eulaLayout.findViewById(R.id.calcBK);
		b12 = (Button) eulaLayout.findViewById(R.id.calcClr);
													
		b15.setOnClickListener(operatorListener);
		b16.setOnClickListener(operatorListener);
		b17.setOnClickListener(operatorListener);
		b18.setOnClickListener(operatorListener);
		b20.setOnClickListener(operatorListener);
		b13.setOnClickListener(operatorListener);
		b14.setOnClickListener(operatorListener);
		b12.setOnClickListener(operatorListener);
		b19.setOnClickListener(operatorListener);
		
		// Display
		d1 = (EditText) eulaLayout.findViewById(R.id.panel);
		// TextView shows a null initialValue as empty text.
		d1.setText(initialValue);
				
		new AlertDialog.Builder(context)
			.setView(eulaLayout)
			.setPositiveButton("OK", (d, w) -> {
				// Evaluate current expression and persist number in history (rotating last 8).
				b20.performClick();
				// performClick on the line above ran equals synchronously, so d1 holds the result,
				// not the expression.
				SharedPreferences dialogSlots = PreferenceManager.getDefaultSharedPreferences(Calculator.context);
				String keyValue = "";
				keyValue = String.valueOf(dialogSlots.getString("keyCALC", ""));
				keyValue = d1.getText().toString() + "," + keyValue;
				// Stored ",4,9" with result 6 gives "6,,4,9", saved as ",6,4,9". Empty fields
				// are skipped and take none of the 8 slots.
				String[] saveKeys = keyValue.split(",");
				String strSave = "";
				
				// Keep only the first 8 items (comma-separated)
				for (int i = 0; i < saveKeys.length; i++) {
					if (strSave.split(",").length <= 8 && !saveKeys[i].isEmpty()) {
						strSave = strSave + "," + saveKeys[i];
					}
				}
				
				SharedPreferences.Editor editor = dialogSlots.edit();
				editor.putString("keyCALC", strSave);
				// commit writes synchronously, before the callback receives the value.
				editor.commit();
				
				// Return final display value to caller
				callback.onResult(d1.getText().toString());
			})
			.setNegativeButton("Cancel", (d, w) -> {
				// Cancel only vibrates. The callback is never invoked on this path.
				if (main.vibrateEnabled) {
					Vibrator v = (Vibrator) Calculator.context.getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(main.vibrateDuration);
				}				
			})
			.show();
    }
	
	/**
	 * High-level entry point: validates input and evaluates nested parentheses if present.
	 */
	public static String evaluateExpression(String expr) {
		// validate characters (only digits, parentheses, +, -, *, /, . allowed)
		boolean matchs = Pattern.matches("[\\(\\)\\d\\+\\-\\*/\\.]*", expr);		
		// Any other character fails here, whitespace included, and the input comes back unchanged.
		// Input reaching the strip below has no whitespace.
		if (!matchs) return expr;
		
		// remove whitespace
		expr = expr.replaceAll("\\s", "");
		
		int start, end;
		String subExpr;
		Pattern parenthPattern;
		
		//  Evaluate with parentheses
		try {
			// Matches only innermost groups, which contain no parentheses. Each outer group
			// becomes innermost once its contents are reduced.
			parenthPattern = Pattern.compile("\\([\\d\\.\\+\\-\\*/]+\\)");
			while (parenthPattern.matcher(expr).find()) {
				Matcher m = parenthPattern.matcher(expr);
				while (m.find()) {
					subExpr = m.group();
					start = expr.indexOf(subExpr);
					end = start + subExpr.length();
					expr = expr.substring(0, start)
						+ computeExpression(subExpr)
						+ expr.substring(end);
				}
			}
			// Example: "(2+3)*4" becomes "5.0*4", then "20.0".
			return computeExpression(expr);
		} catch (NumberFormatException e) {
			// The exception's message text is returned in place of a number.
			return e.getMessage();
		}
	}
	    
	// evaluate addition or subtraction of two numeric terms
	public static String addOrSubtract(String s) {
		double result;
		double op1;
		double op2;
		String[] operands;
		
		// Plus is tested first. A string with no plus is split on minus.
		if (s.contains("+")) {
			operands = s.split("\\+");
		} else {
			operands = s.split("\\-");
		}
		
		// not both operands present -> return original string
		if (operands.length < 2) return s;
		
		op1 = Double.valueOf(operands[0]);
		op2 = Double.valueOf(operands[1]);
		if (s.contains("+")) {
			result = op1 + op2;
		} else {
			result = op1 - op2;
		}
		
		// BigDecimal keeps the fraction, so 2+3 gives "5.0", and large sums stay in plain digits.
		return BigDecimal.valueOf(result).toPlainString();
	}
		 
	// evaluate multiplication or division of two numeric terms
	public static String multiplyOrDivide(String s) {
		double result;
		double op1;
		double op2;
		String[] operands;
				
		if (s.contains("*")) {
			operands = s.split("\\*");
		} else {
			operands = s.split("/");
		}
		
		if (operands.length < 2) return s;
		
		op1 = Double.valueOf(operands[0]);
		op2 = Double.valueOf(operands[1]);
		if (s.contains("*")) {
			result = op1 * op2;
		} else {
			// Double division by zero gives Infinity or NaN, not an exception.
			result = op1 / op2;
		}
		
		if (Double.isInfinite(result) || Double.isNaN(result))
			return String.valueOf(result);
		return BigDecimal.valueOf(result).toPlainString();
	}	

	// evaluate a two-term addition/subtraction whose first term is negative (e.g. -5+3 -> -2.0)
	public static String negateTerm(String s) {
		
		// strip leading dash
		s = s.substring(1);

		String result;
		if (s.contains("+")) {
			// -a+b equals -(a-b), so plus becomes minus and the sign is flipped below. For
			// example, -5+3 becomes 5-3=2.0, returned as "-2.0".
			s = s.replace("+","-");
			result = addOrSubtract(s);
		} else {
			// -a-b equals -(a+b). For example, -5-3 becomes 5+3=8.0, returned as "-8.0".
			s = s.replace("-","+");			
			result = addOrSubtract(s);
		}		
		
		// The sign is flipped on the text: -5+8 computes "-3.0" and returns "3.0".
		if (result.startsWith("-")) {
			result = result.substring(1);
		} else {
			result = "-" + result;
		}
		
		return result;
	}
		
	// core evaluator used by evaluateExpression(), after parentheses handled
	public static String computeExpression(String s) {
		
		// Removes one leading "(" and one trailing ")", so "(2+3)" arrives as "2+3".
		s = s.replaceAll("(^\\()|(\\)$)", "");
		
		
		String op;
		int start, end;
		Pattern pattern;
		Matcher matcher;
		
		// multiply/divide first
		pattern = Pattern.compile("[\\d\\.]+(\\*|\\/)\\-?[\\d\\.]+");
		// Each pass rescans from the start and reduces the leftmost pair, so "8/4/2" gives
		// "2.0/2", then "1.0".
		while (pattern.matcher(s).find()) {
			matcher = pattern.matcher(s);
			if (matcher.find()) {
				op = matcher.group();
				start = s.indexOf(op);
				end = start + op.length();
				s = s.substring(0, start)
					+ multiplyOrDivide(op)
					+ s.substring(end);
			}
		}
		
		// fold sign pairs left by negative terms
		s = s.replace("+-", "-").replace("--", "+").replaceAll("^\\+", "");
		
		// add/subtract next
		pattern = Pattern.compile("(^\\-)?[\\d\\.]+(\\+|\\-)[\\d\\.]+");
		// The optional minus matches only at the start, so a negative first term goes to
		// negateTerm. "5-8+1" gives "-3.0+1", then "-2.0".
		while (pattern.matcher(s).find()) {
			matcher = pattern.matcher(s);
			if (matcher.find()) {
				op = matcher.group();
				start = s.indexOf(op);
				end = start + op.length();			
				if (op.startsWith("-")) {
					s = s.substring(0, start)
						+ negateTerm(op)
						+ s.substring(end);
				} else {
					s = s.substring(0, start)
						+ addOrSubtract(op)
						+ s.substring(end);
				}
			}
		}
		// Any text the patterns cannot reduce is returned as is.
		return s;
	}
	
	/*====================================================================
	 * Setters
	 ====================================================================*/
	public static int setSelectedIndex(int index) { return history_index = index; }
	public static Float setResult(Float result) { return b22 = result; }
}
