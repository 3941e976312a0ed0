/*
 * Declares one callback that receives an int's old and new value.
 */
package app.calculator;

public interface ValueChangeListener {
    void onValueChanged(int oldVal, int newVal);
}
