/*
 * Decimal arithmetic on numeric strings through BigDecimal, returning plain strings. add2,
 * subtract2, multiply2 and divide2 first check each operand with isNumeric and treat any that
 * fails, including null, as 0, so add2 of a non-numeric string and "2" gives "2". negate2 and
 * roundToScale parse their argument directly.
 */
package app.date;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyCalc {

    /**
     * A whole value drops its fraction: 3.0f gives "3", while 2.5f gives "2.5".
     */
    public static String formatFloat(float num) {
        if ((num % 1) != 0) {
            return String.valueOf(num);
        }
        return String.valueOf((int) num);
    }
    public static String negate2(String str) {
        return new BigDecimal(str)
                .negate()
                .toString();
    }
    public static String subtract2(String arg1, String arg2) {
        if (!isNumeric(arg1)) {
            arg1 = "0";
        }
        if (!isNumeric(arg2)) {
            arg2 = "0";
        }
        return new BigDecimal(arg1)
                .subtract(new BigDecimal(arg2))
                .toString();
    }
    public static boolean isNumeric(String cardNum) {
        if (cardNum == null) {
            return false;
        }
        // Accepts an optional sign, then digits, then an optional dot followed by digits. Inputs
        // such as "1e5", ".5", "5." or any text with spaces are rejected.
        Pattern p = Pattern.compile("^([-+]?\\d+)(\\.\\d+)?$");
        Matcher m = p.matcher(cardNum);
        return m.matches();
    }
    public static String multiply2(String arg1, String arg2) {
        if (!isNumeric(arg1)) {
            arg1 = "0";
        }
        if (!isNumeric(arg2)) {
            arg2 = "0";
        }
        // The result's scale is the sum of both scales, so "1.5" times "2.0" gives "3.00".
        return new BigDecimal(arg1)
                .multiply(new BigDecimal(arg2))
                .toString();
    }
    public static String add2(String first, String last) {
        if (!isNumeric(first)) {
            first = "0";
        }
        if (!isNumeric(last)) {
            last = "0";
        }
        return new BigDecimal(first)
                .add(new BigDecimal(last))
                .toString();
    }

    public static String divide2(String arg1, String arg2, int scale) {
        if (!isNumeric(arg1)) {
            arg1 = "0";
        }
        if (!isNumeric(arg2)) {
            arg2 = "0";
        }
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must "
                    + "be a positive integer or zero");
        }
        // Rounds half up to scale places: "2" divided by "3" at scale 2 gives "0.67". A zero
        // divisor, including a non-numeric one turned into 0, throws ArithmeticException.
        return new BigDecimal(arg1)
                .divide(new BigDecimal(arg2), scale, BigDecimal.ROUND_HALF_UP)
                .toString();
    }

    public static String roundToScale(String arg1, int scale) {
        if (arg1 == null) {
            arg1 = "0";
        }
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Dividing by one only rescales the value: "2.345" at scale 2 gives "2.35".
        String result = new BigDecimal(arg1).divide(new BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP)
                .toString();
        // A rescaled result such as "2.00" is cut at its dot, giving "2".
        if (result != null && result.indexOf(".00") >= 0) {
            result = result.substring(0, result.indexOf("."));
        }
        return result;
    }
}
