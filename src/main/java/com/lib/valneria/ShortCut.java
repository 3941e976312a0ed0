/*
 * Activity with two roles chosen by the incoming intent's action. For a launcher's create-shortcut
 * request it returns, as its result, a shortcut whose target is this same activity, then finishes;
 * any other launch, such as tapping that shortcut, is forwarded to ExpenseManagerActivity with the
 * recording extras and this activity finishes.
 */
package com.lib.valneria;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import valneria.enums.ERecordMode;
import valneria.viewcontroller.ExpenseManagerActivity;

public class ShortCut extends Activity {

    /**
     * The shortcut target i is an ACTION_MAIN intent aimed at ShortCut itself, so tapping the
     * shortcut re-enters onCreate through the else branch.
     */
    public void createShortcut() {

        Intent shortcutIntent = new Intent();
        shortcutIntent.setClass(this, ShortCut.class);

        ComponentName componentName = new ComponentName(this.getPackageName(), "com.lib.valneria.ShortCut");
        Intent i = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shortcutIntent.addCategory(Intent.ACTION_PICK_ACTIVITY);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, i.setComponent(componentName));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.widget_QuickName));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(ShortCut.this, R.drawable.bquick));
        // The launcher reads the shortcut extras from this result.
        this.setResult(Activity.RESULT_OK, shortcutIntent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale is applied before any string resource is read, so the shortcut name follows
        // main.language.
        main.setLocale(this, main.language);
        Intent i = getIntent();

        if (Intent.ACTION_CREATE_SHORTCUT.equals(i.getAction())) {
            //建立捷徑
            this.createShortcut();
            finish();
        }
        else {
            try {
                // 點下捷徑要進行的畫面
                Intent mIntent = i;
                // The incoming intent is reused and redirected; its action and any extras it
                // already had travel along with the added bundle.
                mIntent.setClass(this, ExpenseManagerActivity.class);

                // 帶上記錄畫面所需的參數
                Bundle mBundle = new Bundle();
                mBundle.putString("kind", "1001");
                mBundle.putInt("modeType", 1);
                mBundle.putInt("Mode_Recording", ERecordMode.Normal.getValue());
                mIntent.putExtras(mBundle);

                // setFlags replaces whatever flags the incoming intent carried.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivityForResult(mIntent, 1001);

                finish();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
