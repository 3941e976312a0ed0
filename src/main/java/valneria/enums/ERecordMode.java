package valneria.enums;

/**
 * How a record screen was opened; the value travels in the Bundle key "Mode_Recording".
 */
public enum ERecordMode {
    Normal(0),
    Cycle(1),
    Templet(2);
    public final int value;
    ERecordMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for a value that matches no constant; callers fall back to Normal.
     */
    public static ERecordMode fromInt(int value) {
        for (ERecordMode e : values()) {
            if (e.getValue() == value) return e;
        }
        return null;
    }
}
