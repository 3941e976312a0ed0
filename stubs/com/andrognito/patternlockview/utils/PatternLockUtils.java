// Stand-in for PatternLockView 1.0.0's PatternLockUtils (not served by any registry here): only the members this app calls.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {
    /** Each dot as its index digit row*3+col, in drawing order. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot d : pattern) sb.append(d.getRow() * 3 + d.getColumn());
        return sb.toString();
    }
}
