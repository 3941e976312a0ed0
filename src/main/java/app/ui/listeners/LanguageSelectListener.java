/*
 * Confirms the language picked in the home fragment's dialog. The fragment's languageIndex selects
 * a value from R.array.listLangValues. That value goes into main.language and is saved under
 * "keyLang", then a restart message offers OK to reopen HomeActivity.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.date.PrefsHelper;

import valneria.viewcontroller.fragment.HomeFragment;

public class LanguageSelectListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;

    public LanguageSelectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] cArray = fragment.getResources().getStringArray(R.array.listLangValues);
        // An index of -1, or any index at or past the array length, shows the fragment's error
        // instead and skips saving, cancelling and the restart message.
        if (fragment.languageIndex == -1 || fragment.languageIndex >= cArray.length) {
            fragment.showLanguageError();
        } else {
            // For example, with three values and languageIndex 2, the third value becomes
            // main.language.
            main.language = cArray[fragment.languageIndex];
            PrefsHelper.putString(this.fragment.requireActivity(), "keyLang", main.language);
            dialog.cancel();
            new AlertDialog.Builder(this.fragment.requireActivity())
                    .setTitle("Message")
                    .setMessage(this.fragment.getResources().getString(R.string.main_restart))
                    .setPositiveButton("OK", new RestartHomeClickListener(this))
                    .show();
        }
    }
}
