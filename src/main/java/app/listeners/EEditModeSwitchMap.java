/*
 * Maps each EEditMode ordinal to a case number: Normal to 1 and Edit to 2.
 */
package app.listeners;

import valneria.enums.EEditMode;

// Ordinal lookup table used by switches over EEditMode.
public class EEditModeSwitchMap {
    /**
     * Sized by the enum's constant count; any constant not set below keeps 0.
     */
    public static final int[] $SwitchMap$valneria$enums$EEditMode = new int[EEditMode.values().length];

    static {
        // A constant missing at run time is skipped rather than stopping the class from loading.
        try {
            $SwitchMap$valneria$enums$EEditMode[EEditMode.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$valneria$enums$EEditMode[EEditMode.Edit.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
