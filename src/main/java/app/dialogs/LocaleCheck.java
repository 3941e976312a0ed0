package app.dialogs;

import com.lib.valneria.main;

public class LocaleCheck {
    /**
     * check if currentLanguage is zh_tw
     */
    public static boolean isTraditionalChinese() {
        return main.currentLanguage == main.ELanguage.ZH_TW;
    }

    /**
     * always true
     */
    public static boolean isFeatureEnabled() {
        return true;
    }
}
