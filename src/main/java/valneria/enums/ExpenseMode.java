package valneria.enums;

/**
 * Record type put under the Bundle key "modeType": 1 expense, 2 income, as the i_type codes.
 */
public enum ExpenseMode {
    Out(1),
    In(2);
    public final int value;
    ExpenseMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
