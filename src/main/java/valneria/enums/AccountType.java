/*
 * Maps account types to fixed int codes 0 to 4.
 */
package valneria.enums;

public enum  AccountType {
    Cash(0),
    Asset(1),
    ValueCard(2),
    Liabilities(3),
    MemberCard(4);
    public final int value;
    private AccountType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown codes fall back to Cash instead of failing, so 7 gives Cash.
     */
    public static AccountType getEnum(int value) {
        for(AccountType e : values()) {
            if(e.getValue() == value) return e;
        }
        return Cash;
    }
}
