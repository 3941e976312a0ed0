/*
 * Gives each listed EKindMode and ELanguage constant a fixed case number, starting at 1, in int
 * tables indexed by ordinal. A switch reads these numbers, so its cases do not depend on the order
 * of the enum constants. Any constant left unlisted keeps the value 0.
 */
package app.backup;

import com.lib.valneria.main;

import valneria.helper.database.DBMethod;

// Lookup tables used when switching over the EKindMode and ELanguage enums
public class EnumSwitchMap {
    public static final int[] $SwitchMap$valneria$helper$database$DBMethod$EKindMode = new int[DBMethod.EKindMode.values().length];
    public static final int[] $SwitchMap$com$lib$valneria$main$ELanguage;

    static {
        try {
            // Each entry sits in its own try block. A constant missing at run time throws
            // NoSuchFieldError, which leaves its slot at 0 without stopping the remaining entries.
            // Here expense maps to 1 and income to 2.
            $SwitchMap$valneria$helper$database$DBMethod$EKindMode[DBMethod.EKindMode.expense.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$valneria$helper$database$DBMethod$EKindMode[DBMethod.EKindMode.income.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // This table is sized by the current number of ELanguage constants; ZH_TW, ZH_HK, ENG and
        // ENG_HK get 1 to 4.
        $SwitchMap$com$lib$valneria$main$ELanguage = new int[main.ELanguage.values().length];
        try {
            $SwitchMap$com$lib$valneria$main$ELanguage[main.ELanguage.ZH_TW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$lib$valneria$main$ELanguage[main.ELanguage.ZH_HK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$lib$valneria$main$ELanguage[main.ELanguage.ENG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$lib$valneria$main$ELanguage[main.ELanguage.ENG_HK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
