/*
 * Finds the preference with the given key on the settings screen, works out its row in the flat
 * list view, selects that row and simulates a click on it. The count walks the top-level
 * preferences in order and adds one for each category header and each child, matching a list that
 * shows categories inline. Any exception, such as a preference with a null key, is caught and
 * printed.
 */
package app.listeners;

import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import valneria.viewcontroller.SettingActivity;

/**
 * ScrollToPreferenceTask - 移至設定選項
 **/
public class ScrollToPreferenceTask implements Runnable {
    // members
    public final SettingActivity activity;
    public final String key;

    // constructor
    public ScrollToPreferenceTask(SettingActivity activity, String key){
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            @SuppressWarnings("deprecation")
            PreferenceScreen ps = activity.getPreferenceScreen();
            if (ps != null) {
                // Once an inner match sets this flag, the outer loop stops on its next pass,
                // leaving ploc at the matched row.
                boolean iffound = false;
                int ploc = 0;
                for (int i = 0;i<ps.getPreferenceCount(); i++){
                    if(!iffound){
                        Preference p = ps.getPreference(i);
                        if (p != null) {
                            // A top-level match stops with ploc at its own row. Example: a plain
                            // preference, then a category with children a and b, and the key b.
                            // ploc becomes 1, then 2 for the header, then 3 after a, and stops at
                            // 3, which is b's row.
                            if (ps.getPreference(i).getKey().equals(key)){
                                break;
                            }
                            if (p instanceof PreferenceCategory){
                                ploc++;
                                PreferenceCategory pc = (PreferenceCategory) p;
                                for (int j = 0; j<pc.getPreferenceCount();j++){
                                    if(!iffound){
                                        if (pc.getPreference(j).getKey().equals(key)){
                                            pc.getPreference(j);
                                            iffound = true;
                                            break;
                                        } else {
                                            ploc++;
                                        }
                                    }
                                }
                            } else {
                                ploc++;
                            }
                        }
                    } else {
                        break;
                    }
                }
                // If the key is never found, ploc ends as the total row count, one past the last
                // row.
                activity.getListView().setSelection(ploc);
                activity.getListView().performItemClick(activity.getListView(),
                        ploc,
                        activity.getListView().getItemIdAtPosition(ploc));
            }
        } catch (Exception exx) {
            exx.printStackTrace();
        }
    }
}
