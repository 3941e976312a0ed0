/*
 * Maps enum constants to case numbers indexed by ordinal: ERecordMode Normal, Cycle and Templet
 * map to 1, 2 and 3, and EKindMode expense and income map to 1 and 2. Both arrays are sized from
 * values() when the class loads, so slots for any other constants stay 0.
 */
package app.ui.listeners;

import valneria.enums.ERecordMode;
import valneria.helper.database.DBMethod;

public class RecordModeSwitchMap {
	public static final int[] $SwitchMap$valneria$enums$ERecordMode = new int[ERecordMode.values().length];
	public static final int[] $SwitchMap$valneria$helper$database$DBMethod$EKindMode;

	static {
		try {
			// A NoSuchFieldError for a constant that is absent at runtime is swallowed, which
			// leaves its slot at 0 instead of failing class initialization.
			$SwitchMap$valneria$enums$ERecordMode[ERecordMode.Normal.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$valneria$enums$ERecordMode[ERecordMode.Cycle.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$valneria$enums$ERecordMode[ERecordMode.Templet.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$valneria$helper$database$DBMethod$EKindMode = new int[DBMethod.EKindMode.values().length];
		try {
			$SwitchMap$valneria$helper$database$DBMethod$EKindMode[DBMethod.EKindMode.expense.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$valneria$helper$database$DBMethod$EKindMode[DBMethod.EKindMode.income.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
