/*
 * Holds three static tables that translate enum ordinals into fixed case numbers 1 and 2, so a
 * switch can branch on table[value.ordinal()] instead of on the constants themselves.
 */
package app.listeners;

import valneria.enums.EEditMode;
import valneria.enums.ESortMode;
import valneria.helper.database.DBMethod;

// Ordinal lookup tables used by switch statements over these enums.
public class EnumSwitchMaps {
    /**
     * Each table is as long as its enum's values(); slots never assigned stay 0 and match no
     * numbered case.
     */
    public static final int[] $SwitchMap$valneria$helper$database$DBMethod$EKindMode = new int[DBMethod.EKindMode.values().length];
    public static final int[] $SwitchMap$valneria$enums$EEditMode;
    public static final int[] $SwitchMap$valneria$enums$ESortMode;

    static {
        // Each entry sits in its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError and leaves that slot 0 instead of failing class initialization.
        try {
            $SwitchMap$valneria$helper$database$DBMethod$EKindMode[DBMethod.EKindMode.expense.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$valneria$helper$database$DBMethod$EKindMode[DBMethod.EKindMode.income.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$valneria$enums$EEditMode = new int[EEditMode.values().length];
        try {
            $SwitchMap$valneria$enums$EEditMode[EEditMode.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$valneria$enums$EEditMode[EEditMode.Edit.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$valneria$enums$ESortMode = new int[ESortMode.values().length];
        try {
            $SwitchMap$valneria$enums$ESortMode[ESortMode.Normal.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$valneria$enums$ESortMode[ESortMode.Edit.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
