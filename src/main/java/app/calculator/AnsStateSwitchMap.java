/*
 * Holds a table indexed by AnsState ordinal that gives 1 for Equle, 2 for Ans, and 0 for any other
 * constant.
 */
package app.calculator;

import valneria.view.CWCalcuaotrView;

/**
 * AnsStateSwitchMap
 *
 * <p>Maps {@link CWCalcuaotrView.AnsState} ordinals to switch case indices.</p>
 *
 */
public class AnsStateSwitchMap {
	public static final int[] $SwitchMap$valneria$view$CWCalcuaotrView$AnsState = new int[CWCalcuaotrView.AnsState.values().length];

	static {
		// Each entry has its own try, so a missing constant leaves only its slot at 0.
		try {
			$SwitchMap$valneria$view$CWCalcuaotrView$AnsState[CWCalcuaotrView.AnsState.Equle.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$valneria$view$CWCalcuaotrView$AnsState[CWCalcuaotrView.AnsState.Ans.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
