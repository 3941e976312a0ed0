/*
 * Maps card types to fixed int codes 0 to 3.
 */
package valneria.enums;

public enum CardType {
    None(0),
    Easy(1),
    OnePass(2),
    iCash(3);
    public final int value;

    private CardType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code without a match, such as 9, yields None rather than null.
     */
    public static CardType getEnum(int value) {
        for (CardType e : values()) {
            if (e.getValue() == value) return e;
        }
        return None;
    }
}
