/*
 * Provides an inflated calculator keypad with a text display, plus static string arithmetic that
 * evaluates expressions made of numbers, + - * / and parentheses. The two-argument constructor
 * inflates the layout, and bindViews routes the eleven digit keys to one shared CalcDigitListener.
 * It routes the dot, four operator, answer, backspace and clear keys to one CalcOperatorListener.
 * Both listeners are built with this view and reach its state through the public fields and the
 * static accessors near the end. evaluate resolves bracket groups with calculate and then the
 * rest, and calculate reduces operand pairs through multiplyOrDivide, addOrSubtract and negate,
 * which format results with toPlain.
 */
package valneria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lib.valneria.R;

import app.calculator.CalcDigitListener;
import app.calculator.CalcOperatorListener;
import app.date.PrefsHelper;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CWCalcuaotrView extends LinearLayout {

    /**
     * Public, so code outside this class such as the listeners can reach every key; all are null
     * until bindViews runs.
     */
    public Button button00, button0, button1, button2, button3, button4,
            button5, button6, button7, button8, button9, dotButton,
            plusButton, minusButton, multiplyButton, divideButton, ansButton, backspaceButton, clearButton;
    public EditText display;
    public Context context;
    /**
     * Boxed Integer shared with the listeners through getDotFlag and setDotFlag; it starts at 0.
     */
    public Integer dotFlag = 0;

    public CalcResultListener calcListener;
    /**
     * Mirrors the label on ansButton, because setAnsState always updates both together: Equle
     * shows "=" and Ans shows "OK".
     */
    public AnsState ansState = AnsState.Ans;

    /**
     * Field initializers run right after super() returns and before the constructor body, so both
     * listeners already exist when the two-argument constructor calls bindViews; each keeps a
     * reference to this view.
     */
    public View.OnClickListener operatorListener = new CalcOperatorListener(this);
    public View.OnClickListener digitListener = new CalcDigitListener(this);

    /**
     * Stores the callback that the listeners fetch through getCalcListener; a later call replaces
     * the earlier one.
     */
    public void setOnCalcCliccListener(CalcResultListener listener) {
        calcListener = listener;
    }

    /**
     * An empty value shows "0". This also resets the dot flag to 0 and returns the answer key to
     * its "OK" state.
     */
    public void setValue(String value) {
        if (PrefsHelper.isBlank(value))
            display.setText("0");
        else
            display.setText(value);
        dotFlag = 0;
        setAnsState(AnsState.Ans);
    }

    /**
     * Unlike setValue, this leaves the dot flag unchanged.
     */
    public void reset() {
        display.setText("0");
        setAnsState(AnsState.Ans);
    }

    /**
     * Inflates no layout, so display and every key stay null until bindViews is called with a view
     * holding the calculator ids; setValue and reset need them.
     */
    public CWCalcuaotrView(Context context) {
        super(context);
    }

    public CWCalcuaotrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the calculator layout as a child and returns this
        // view, so the ids below are looked up inside this calculator.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.view_calculator, this);
        this.context = context;
        bindViews(context, v);

    }

    /**
     * Each lookup is cast straight to its widget type, and each key gets a listener right away, so
     * the given view must hold every id: a missing one yields null and the setOnClickListener call
     * throws.
     */
    public void bindViews(Context context, View view) {
        this.context = context;
        display = (EditText) view.findViewById(R.id.panel);
        button00 = (Button) view.findViewById(R.id.calc00);
        button0 = (Button) view.findViewById(R.id.calc0);
        button1 = (Button) view.findViewById(R.id.calc1);
        button2 = (Button) view.findViewById(R.id.calc2);
        button3 = (Button) view.findViewById(R.id.calc3);
        button4 = (Button) view.findViewById(R.id.calc4);
        button5 = (Button) view.findViewById(R.id.calc5);
        button6 = (Button) view.findViewById(R.id.calc6);
        button7 = (Button) view.findViewById(R.id.calc7);
        button8 = (Button) view.findViewById(R.id.calc8);
        button9 = (Button) view.findViewById(R.id.calc9);

        button00.setOnClickListener(digitListener);
        button0.setOnClickListener(digitListener);
        button1.setOnClickListener(digitListener);
        button2.setOnClickListener(digitListener);
        button3.setOnClickListener(digitListener);
        button4.setOnClickListener(digitListener);
        button5.setOnClickListener(digitListener);
        button6.setOnClickListener(digitListener);
        button7.setOnClickListener(digitListener);
        button8.setOnClickListener(digitListener);
        button9.setOnClickListener(digitListener);

        dotButton = (Button) view.findViewById(R.id.calcDot);
        plusButton = (Button) view.findViewById(R.id.calcPlus);
        minusButton = (Button) view.findViewById(R.id.calcMin);
        multiplyButton = (Button) view.findViewById(R.id.calcX);
        divideButton = (Button) view.findViewById(R.id.calcDiv);

        ansButton = (Button) view.findViewById(R.id.calcAns);
        backspaceButton = (Button) view.findViewById(R.id.calcBK);
        clearButton = (Button) view.findViewById(R.id.calcClr);

        plusButton.setOnClickListener(operatorListener);
        minusButton.setOnClickListener(operatorListener);
        multiplyButton.setOnClickListener(operatorListener);
        divideButton.setOnClickListener(operatorListener);
        ansButton.setOnClickListener(operatorListener);
        backspaceButton.setOnClickListener(operatorListener);
        clearButton.setOnClickListener(operatorListener);
        dotButton.setOnClickListener(operatorListener);
    }

    /**
     * Strips one leading "(" and one trailing ")". It then reduces * and / from left to right
     * before + and -, for example "(2+3*4)" -> "2+3*4" -> "2+12.0" -> "14.0". Each partial result
     * is written back in plain decimal form.
     */
    public static String calculate(String subExp) {

        // Removes only a "(" at the very start and a ")" at the very end; evaluate passes in
        // single bracket groups and then the remaining text.
        String exp = subExp.replaceAll("(^\\()|(\\)$)", "");

        // The lookbehind stops a minus that follows a digit or dot from being read as the sign of
        // the left operand: in "5-2*3" the match is "2*3", not "-2*3", giving "5-6.0".
        Pattern p1 = Pattern.compile("(?<![\\d\\.])-?[\\d\\.]+(\\*|\\/)-?[\\d\\.]+");
        // Each pass finds the leftmost product or quotient and splices its result in at the first
        // place that text occurs, until no pair remains: "2*3/4" -> "6.0/4" -> "1.5".
        while (p1.matcher(exp).find()) {
            Matcher m1 = p1.matcher(exp);
            if (m1.find()) {
                String muldiv_exp = m1.group();
                int start = exp.indexOf(muldiv_exp);
                exp = exp.substring(0, start)
                        + multiplyOrDivide(muldiv_exp)
                        + exp.substring(start + muldiv_exp.length());
            }
        }

        // Collapses the sign pairs that a negative product leaves behind, such as "1+-6.0" ->
        // "1-6.0" and "1--6.0" -> "1+6.0", because addOrSubtract splits on a single operator.
        exp = exp.replace("+-", "-").replace("--", "+");

        // A minus at the very start stays with the first operand and that case goes to negate,
        // since splitting "-1.0-3" on "-" gives an empty first part that Double.valueOf rejects.
        Pattern p2 = Pattern.compile("(^\\-)?[\\d\\.]+(\\+|\\-)[\\d\\.]+");
        while (p2.matcher(exp).find()) {
            Matcher m = p2.matcher(exp);
            if (m.find()) {
                String addsub_exp = m.group();
                int start = exp.indexOf(addsub_exp);
                if (addsub_exp.startsWith("-")) {
                    exp = exp.substring(0, start)
                            + negate(addsub_exp)
                            + exp.substring(start + addsub_exp.length());
                } else {
                    exp = exp.substring(0, start)
                            + addOrSubtract(addsub_exp)
                            + exp.substring(start + addsub_exp.length());
                }
            }
        }

        return exp;
    }

    public static String evaluate(String fomular) {
        // Text with any other character, spaces and letters included, comes back unchanged rather
        // than evaluated.
        if (!Pattern.matches("[\\(\\)\\d\\+\\-\\*/\\.]*", fomular)) {
            return fomular;
        }
        String exp = fomular.replaceAll("\\s", "");
        try {

            // Resolve bracketed sub-expressions before the whole expression
            Pattern p_brackets = Pattern.compile("\\([\\d\\.\\+\\-\\*/]+\\)");
            while (p_brackets.matcher(exp).find()) {
                Matcher m_brackets = p_brackets.matcher(exp);
                // The inner loop keeps its matcher over the text as it was before the splice,
                // while the outer loop restarts with a fresh one until no innermost group is left:
                // "((1+2)*3)" -> "(3.0*3)" -> "9.0".
                while (m_brackets.find()) {
                    String bracketsExp = m_brackets.group();
                    int start = exp.indexOf(bracketsExp);
                    exp = exp.substring(0, start) + calculate(bracketsExp)
                            + exp.substring(start + bracketsExp.length());
                }
            }
            exp = calculate(exp);

        } catch (NumberFormatException e) {
            // Double.valueOf fails on operands such as "1.2.3", and its exception message becomes
            // the returned string instead of a number.
            return e.getMessage();
        }
        return exp;
    }

    /**
     * 只適用2個數字的+-,
     */
    public static String negate(String subExp) {
        // Drops the leading sign, flips the operator, computes, then flips the result's sign,
        // since -a+b equals -(a-b): "-2+3" -> "2-3" -> "-1.0" -> "1.0".
        String negativeExp = subExp.substring(1);
        if (negativeExp.contains("+")) {
            negativeExp = negativeExp.replace("+", "-");
        } else {
            negativeExp = negativeExp.replace("-", "+");
        }
        negativeExp = addOrSubtract(negativeExp);
        if (negativeExp.startsWith("-")) {
            negativeExp = negativeExp.substring(1);
        } else {
            negativeExp = "-" + negativeExp;
        }
        return negativeExp;
    }

    /**
     * 只適用2個數字的+-
     */
    public static String addOrSubtract(String subExp) {
        // Only the first two parts are read; text with no operator splits into one part and is
        // returned unchanged.
        String[] adds = subExp.contains("+") ? subExp.split("\\+")
                : subExp.split("\\-");
        if (adds.length < 2) {
            return subExp;
        }
        double result = 0.0;
        double num1 = Double.valueOf(adds[0]);
        double num2 = Double.valueOf(adds[1]);

        if (subExp.contains("+")) {
            result = num1 + num2;
        } else {
            result = num1 - num2;
        }

        return toPlain(result);
    }

    /**
     * NaN and the infinities, for example from 1/0, cannot become a BigDecimal, so they return as
     * "NaN" or "Infinity"; other values go through BigDecimal to avoid exponent form, so 1.0E10
     * becomes "10000000000", which the calculate patterns can still read.
     */
    private static String toPlain(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).toPlainString();
    }

    /**
     * 只適用2個數字的*\
     *
     */
    public static String multiplyOrDivide(String subExp) {
        // Same two-operand rule as addOrSubtract; dividing by zero yields an infinity instead of
        // throwing, because the operands are doubles.
        String[] muls = subExp.contains("*") ? subExp.split("\\*") : subExp
                .split("/");
        if (muls.length < 2) {
            return subExp;
        }

        double result = 0.0;
        double num1 = Double.valueOf(muls[0]);
        double num2 = Double.valueOf(muls[1]);

        if (subExp.contains("*")) {
            result = num1 * num2;
        } else {
            result = num1 / num2;
        }
        return toPlain(result);
    }

    /**
     * Static entry to the private setAnsState for the listener classes.
     */
    public static void applyAnsState(final CWCalcuaotrView calc, AnsState state) {
        calc.setAnsState(state);
    }

    private void setAnsState(AnsState state) {
        switch (state) {
            case Equle:
                ansButton.setText("=");
                break;
            case Ans:
                ansButton.setText("OK");
                break;
        }
        ansState = state;
    }

    public static Integer getDotFlag(final CWCalcuaotrView calc) {
        return calc.dotFlag;
    }

    /**
     * Returns the value just stored.
     */
    public static Integer setDotFlag(final CWCalcuaotrView calc, Integer value) {
        calc.dotFlag = value;
        return calc.dotFlag;
    }

    public static CalcResultListener getCalcListener(final CWCalcuaotrView calc) {
        return calc.calcListener;
    }

    public enum AnsState {
        Equle, Ans,
    }

    /**
     * Callback fetched through getCalcListener; which method fires for which key is decided in the
     * listener classes.
     */
    public interface CalcResultListener {
        void onOperator(String result);

        void onResult(String result);

        void onInput(String input);
    }
}
