/*
 * Decides whether the monthly budget alert should be shown, through one lazily created shared
 * instance. The check applies only in the Traditional Chinese locale and only to packages that
 * ProductRegistration does not flag. It records the month in preferences, so it answers true once
 * per change of month.
 */
package app.dialogs;

import com.lib.valneria.App;

import app.date.PrefsHelper;
import app.ixbevio.ProductRegistration;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BudgetAlertHelper {
    /**
     * Being volatile, together with the double-checked lock below, makes other threads see the
     * instance fully built.
     */
    public static volatile BudgetAlertHelper instance;

    public static BudgetAlertHelper getInstance() {
        if (instance == null) {
            synchronized (BudgetAlertHelper.class) {
                if (instance == null) {
                    instance = new BudgetAlertHelper();
                }
            }
        }
        return instance;
    }

    public final String monthKey = "KEY_BUDGET_ALERT_MONTH";

    public boolean shouldShowBudgetAlert() {
        boolean isTR = LocaleCheck.isTraditionalChinese();
        if (!isTR) return false;
        boolean isExPkg = ProductRegistration.isExPackage(App.getContext());
        if (isExPkg) return false;

        int lastDay = PrefsHelper.getInt2(App.getContext(), monthKey, -1);
        // Compares month numbers 1..12. If -1 is stored (first run) and today is in May, 5 is
        // stored and true is returned; later calls in May return false.
        int today = Integer.valueOf(new SimpleDateFormat("MM").format(new Date()));
        if (lastDay != today) {
            PrefsHelper.putInt(App.getContext(), monthKey, today);
            return true;
        }
        return false;
    }
}
