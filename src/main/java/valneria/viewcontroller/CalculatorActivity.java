/*
 * Runs a calculator screen and holds a small string-based arithmetic evaluator. onCreate inflates
 * the layout, finds every key, and attaches one shared listener to the digit keys and another to
 * the operator, edit, dot, OK and cancel keys; the display starts at "0" or at an "input" string
 * from the launching intent's extras. The static evaluate method reduces expression text to number
 * text by resolving innermost parentheses first, then multiplication and division, then addition
 * and subtraction, splicing each result back into the string. The static getters and setters at
 * the end give code outside the class access to the keys and entry state.
 */
package valneria.viewcontroller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.listeners.CalculatorOperatorListener;
import app.listeners.CalculatorDigitListener;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalculatorActivity extends Activity {
    public Button backspaceButton;
    public Button clearButton;
    public Button dotButton;
    public Button plusButton;
    public Button minusButton;
    public Button multiplyButton;
    public Button divideButton;
    public Button deleteButton;
    public Button answerButton;
    public Button digit9Button;
    public Button digit8Button;
    public Button digit7Button;

    public Button digit1Button;
    public Button digit00Button;
    public Button digit0Button;
    public Button digit2Button;
    public Button digit4Button;
    public Button digit6Button;
    public Button digit5Button;
    public Button digit3Button;
    public Button okButton;
    public Button cancelButton;

    public EditText display;
    public Bundle extras;
    public Intent intent;

    /**
     * Entry state exposed through the static accessors below; operatorIndex starts at -1 and
     * dotFlag at 0.
     */
    public Integer dotFlag = 0;
    public Float tempFloat = 0.0f;
    public float tempFraction = 0;
    public int operatorIndex = -1;

    /**
     * Both listeners are built when the activity is constructed and are given this activity, so
     * they exist before onCreate attaches them to the keys.
     */
    public View.OnClickListener operatorListener = new CalculatorOperatorListener(this);
    public View.OnClickListener digitListener = new CalculatorDigitListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The no-title feature has to be requested before setContentView below; any failure is
            // only printed, and the layout is still set as usual.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        main.setLocale(this, main.language);
        setContentView(R.layout.activity_calculator);

        LinearLayout calcBackground = (LinearLayout) findViewById(R.id.bg_calcview);

        intent = getIntent();
        extras = intent.getExtras();

        digit00Button = findViewById(R.id.calc00);
        digit0Button = findViewById(R.id.calc0);
        digit1Button = findViewById(R.id.calc1);
        digit2Button = findViewById(R.id.calc2);
        digit3Button = findViewById(R.id.calc3);
        digit4Button = findViewById(R.id.calc4);
        digit5Button = findViewById(R.id.calc5);
        digit6Button = findViewById(R.id.calc6);
        digit7Button = findViewById(R.id.calc7);
        digit8Button = findViewById(R.id.calc8);
        digit9Button = findViewById(R.id.calc9);


        // All eleven digit keys share one listener instance, so that listener has to tell the keys
        // apart from the clicked view it receives.
        digit00Button.setOnClickListener(digitListener);
        digit0Button.setOnClickListener(digitListener);
        digit1Button.setOnClickListener(digitListener);
        digit2Button.setOnClickListener(digitListener);
        digit3Button.setOnClickListener(digitListener);
        digit4Button.setOnClickListener(digitListener);
        digit5Button.setOnClickListener(digitListener);
        digit6Button.setOnClickListener(digitListener);
        digit7Button.setOnClickListener(digitListener);
        digit8Button.setOnClickListener(digitListener);
        digit9Button.setOnClickListener(digitListener);

        dotButton = findViewById(R.id.calcDot);

        plusButton = findViewById(R.id.calcPlus);
        minusButton = findViewById(R.id.calcMin);
        multiplyButton = findViewById(R.id.calcX);
        divideButton = findViewById(R.id.calcDiv);
        answerButton = findViewById(R.id.calcAns);
        deleteButton = findViewById(R.id.calcDel);
        backspaceButton = findViewById(R.id.calcBK);
        clearButton = findViewById(R.id.calcClr);
        okButton = findViewById(R.id.calcOK);
        cancelButton = findViewById(R.id.calcCancel);


        // Wire up operators
        plusButton.setOnClickListener(this.operatorListener);
        minusButton.setOnClickListener(this.operatorListener);
        multiplyButton.setOnClickListener(this.operatorListener);
        divideButton.setOnClickListener(this.operatorListener);
        answerButton.setOnClickListener(this.operatorListener);
        deleteButton.setOnClickListener(this.operatorListener);
        backspaceButton.setOnClickListener(this.operatorListener);
        clearButton.setOnClickListener(this.operatorListener);
        dotButton.setOnClickListener(this.operatorListener);
        okButton.setOnClickListener(this.operatorListener);
        cancelButton.setOnClickListener(this.operatorListener);


        display = (EditText) findViewById(R.id.panel);
        // The display defaults to "0" and is overwritten only when the launching intent carries a
        // non-null "input" string extra.
        display.setText("0");


        if(extras != null) {
            if (extras.getString("input") != null) {
                display.setText(extras.getString("input"));
            }
        }
    }





    /**
     * Returns the input unchanged when it holds any character other than digits, the four
     * operators, dots and parentheses, so non-arithmetic text passes through instead of failing.
     * Otherwise the result is a number string, or the exception message when an operand cannot be
     * parsed, as with "1.2.3+1".
     */
    public static String evaluate(String expression) {

        // only evaluate expressions made of digits, operators, dots and parentheses
        if (!Pattern.matches("[\\(\\)\\d\\+\\-\\*/\\.]*", expression)) {
            return expression;
        }

        expression = expression.replaceAll("\\s", "");

        try {
            // evaluate parenthesized sub-expressions first
            Pattern pattern = Pattern.compile("\\([\\d\\.\\+\\-\\*/]+\\)");
            // Each inner pass replaces every innermost group, meaning one with no other
            // parenthesis inside, with its reduced value at the group's first occurrence; the
            // outer loop rescans until no group is left. For "((1+2)*3)" the first pass yields
            // "(3.0*3)" and the second yields "9.0".
            while (pattern.matcher(expression).find()) {
                Matcher matcher = pattern.matcher(expression);
                while (matcher.find()) {
                    String group = matcher.group();
                    int index = expression.indexOf(group);
                    expression = expression.substring(0, index) + reduceExpression(group) + expression.substring(index + group.length());
                }
            }
            // Once no parenthesized group remains, the flat expression is reduced to a single
            // value.
            return reduceExpression(expression);
        } catch (NumberFormatException e) {
            return e.getMessage();
        }
    }

    /**
     * Reduces an expression without inner parentheses, optionally wrapped in one outer pair, by
     * repeatedly replacing the leftmost matching operation with its result. It does all
     * multiplications and divisions first, then all additions and subtractions. For "1-2*-3",
     * "2*-3" becomes "-6.0", "1--6.0" is normalized to "1+6.0", and the result is "7.0".
     */
    public static String reduceExpression(String expression) {

        // strip enclosing parentheses, if any
        expression = expression.replaceAll("(^\\()|(\\)$)", "");

        // reduce multiplication/division
        Pattern pattern = Pattern.compile("[\\d\\.]+(\\*|\\/)\\-?[\\d\\.]+");
        // The find is rerun on the rewritten string each time, and the loop ends when no operand
        // pair is left; a result such as "Infinity" from "1/0" no longer matches and stays in the
        // text.
        while (pattern.matcher(expression).find()) {
            Matcher matcher = pattern.matcher(expression);
            if (matcher.find()) {
                String group = matcher.group();
                int index = expression.indexOf(group);
                expression = expression.substring(0, index) + performMulDiv(group) + expression.substring(index + group.length());
            }
        }

        // combine signs left next to each other by negative intermediate results
        expression = expression.replace("+-", "-").replace("--", "+");

        // reduce addition/subtraction
        pattern = Pattern.compile("(^\\-)?[\\d\\.]+(\\+|\\-)[\\d\\.]+");
        // A group that starts with "-" can only match at the very start of the string and is
        // handed to negate; any other group goes straight to performAddSub.
        while (pattern.matcher(expression).find()) {
            Matcher matcher = pattern.matcher(expression);
            if (matcher.find()) {
                String group = matcher.group();
                int index = expression.indexOf(group);
                if (group.startsWith("-"))
                    expression = expression.substring(0, index) + negate(group) + expression.substring(index + group.length());
                else
                    expression = expression.substring(0, index) + performAddSub(group) + expression.substring(index + group.length());
            }
        }

        return expression;
    }

    /**
     * Evaluates "-a+b" as -(a-b) and "-a-b" as -(a+b) by dropping the minus, flipping the
     * operator, computing, and then flipping the result's sign. For "-5+3", "5-3" gives "2.0",
     * which is returned as "-2.0"; for "-5-3", "5+3" gives "8.0", which is returned as "-8.0".
     */
    public static String negate(String expression) {

        // remove leading minus sign
        expression = expression.substring(1);

        // toggle any internal operations
        if (expression.contains("+"))
            expression = expression.replace("+", "-");
        else
            expression = expression.replace("-", "+");

        // perform operation
        expression = performAddSub(expression);

        // toggle sign
        if (expression.startsWith("-"))
            expression = expression.substring(1);
        else
            expression = "-" + expression;

        return expression;
    }

    /**
     * Splits on "+" if present, otherwise on "-", and combines the first two pieces; input with
     * fewer than two pieces comes back unchanged. The double result is written through
     * BigDecimal.toPlainString so it never appears in exponent form: "5000000+5000000" gives
     * "10000000", not "1.0E7". An infinite sum makes BigDecimal.valueOf throw
     * NumberFormatException, which evaluate returns as a message.
     */
    public static String performAddSub(String expression) {
        String[] operands;
        double result;
        if (expression.contains("+")) {
            operands = expression.split("\\+");
            if (operands.length < 2)
                return expression;
            result = Double.valueOf(operands[0]) + Double.valueOf(operands[1]);
        } else {
            operands = expression.split("\\-");
            if (operands.length < 2)
                return expression;
            result = Double.valueOf(operands[0]) - Double.valueOf(operands[1]);
        }
        return BigDecimal.valueOf(result).toPlainString();
    }

    /**
     * Uses the same splitting scheme as performAddSub with "*" and "/". An infinite or NaN result,
     * as from "1/0" or "0/0", is returned as "Infinity" or "NaN" rather than passed to BigDecimal,
     * which cannot hold it. A negative right operand such as the "-3" in "2*-3" survives the split
     * because only "*" or "/" is the separator.
     */
    public static String performMulDiv(String expression) {
        String[] operands;
        double result;
        if (expression.contains("*")) {
            operands = expression.split("\\*");
            if (operands.length < 2)
                return expression;
            result = Double.valueOf(operands[0]) * Double.valueOf(operands[1]);
        } else {
            operands = expression.split("/");
            if (operands.length < 2)
                return expression;
            result = Double.valueOf(operands[0]) / Double.valueOf(operands[1]);
        }
        if (Double.isInfinite(result) || Double.isNaN(result))
            return String.valueOf(result);
        return BigDecimal.valueOf(result).toPlainString();
    }

    /**
     * Static accessors for the activity's keys and entry state; each setter returns the value it
     * stored, so a caller can assign and use the value in one expression.
     */
    public static Integer setDotFlag(CalculatorActivity calculatorActivity, Integer integer) {
        calculatorActivity.dotFlag = integer;
        return integer;
    }

    public static Float setTempFloat(CalculatorActivity calculatorActivity, Float f) {
        calculatorActivity.tempFloat = f;
        return f;
    }

    public static Button getDotButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.dotButton;
    }

    public static Integer getDotFlag(CalculatorActivity calculatorActivity) {
        return calculatorActivity.dotFlag;
    }

    public static int setOperatorIndex(CalculatorActivity calculatorActivity, int i) {
        calculatorActivity.operatorIndex = i;
        return i;
    }

    public static Button getMultiplyButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.multiplyButton;
    }

    public static Button getDivideButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.divideButton;
    }

    public static Button getPlusButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.plusButton;
    }

    public static Button getMinusButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.minusButton;
    }

    public static EditText getDisplay(CalculatorActivity calculatorActivity) {
        return calculatorActivity.display;
    }

    public static Button getOkButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.okButton;
    }

    public static Button getCancelButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.cancelButton;
    }

    public static Button getDigit1Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit1Button;
    }

    public static Button getDigit2Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit2Button;
    }

    public static Button getDigit3Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit3Button;
    }

    public static Button getDigit4Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit4Button;
    }

    public static Button getDigit5Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit5Button;
    }

    public static Button getDigit6Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit6Button;
    }

    public static Button getDigit7Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit7Button;
    }

    public static Button getDigit8Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit8Button;
    }

    public static Button getDigit9Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit9Button;
    }

    public static Button getDigit0Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit0Button;
    }

    public static Button getDigit00Button(CalculatorActivity calculatorActivity) {
        return calculatorActivity.digit00Button;
    }

    public static Button getBackspaceButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.backspaceButton;
    }

    public static Button getAnswerButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.answerButton;
    }

    public static Button getDeleteButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.deleteButton;
    }

    public static int getOperatorIndex(CalculatorActivity calculatorActivity) {
        return calculatorActivity.operatorIndex;
    }

    public static Button getClearButton(CalculatorActivity calculatorActivity) {
        return calculatorActivity.clearButton;
    }
}
