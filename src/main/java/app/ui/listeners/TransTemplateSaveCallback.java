/*
 * Handles the name dialog result when a TransFragment entry is saved as a template. A confirmed,
 * non-blank name is set on the cycle, and CycleStorage saves it with false when mode is "1" and
 * with true otherwise. A success or failure event is logged, and a failed save stops there. On
 * success it shows a toast and sets the result, then closes the screen or clears the form, and
 * refreshes the manager's pages.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.ERecordMode;
import valneria.model.DataCycle;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.fragment.TransFragment;

import app.analytics.EventTracker;
import app.dialogs.CycleStorage;
import app.date.DialogHelper;
import app.date.PrefsHelper;

public class TransTemplateSaveCallback implements DialogHelper.TextInputCallback {

    public final TransFragment fragment;
    public final DataCycle cycle;
    public final View view;

    public TransTemplateSaveCallback(TransFragment fragment, DataCycle cycle, View view) {
        this.fragment = fragment;
        this.cycle = cycle;
        this.view = view;
    }

    @Override
    public void onInput(boolean isOk, String name) {
        if (!isOk) return;

        if (PrefsHelper.isBlank(name)) {
            main.showToast(fragment.getActivity(), fragment.getString(R.string.template_enter_name));
        } else {
            CycleStorage dbUtil = new CycleStorage();
            cycle.Name = name;
            // Unlike the expense callback, record mode is not checked here: mode "1" alone selects
            // false, and a null or any other mode passes true.
            if (fragment.mode != null && fragment.mode.equalsIgnoreCase("1")) {
                if (dbUtil.saveCycle(fragment.getActivity(), cycle, false)) {
                    EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-修改常用轉帳成功");
                } else {
                    EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-修改常用轉帳失敗");
                    return;
                }
            } else if (dbUtil.saveCycle(fragment.getActivity(), cycle, true)) {
                EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-新增常用轉帳成功");
            } else {
                EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-新增常用轉帳失敗");
                return;
            }

            // Runs only after a successful save. RESULT_OK is set in every record mode.
            main.showToast(fragment.getActivity(), fragment.getString(R.string.template_save_ok));
            fragment.getActivity().setResult(Activity.RESULT_OK, fragment.intent);

            // The template button closes the activity only in Templet record mode and otherwise
            // leaves the form filled. Any other view sets money and fee to "0" and clears the
            // remark.
            if (view == fragment.mBtnTemplet) {
                if (fragment.recordMode == ERecordMode.Templet) {
                    fragment.closeActivity();
                }
            } else {
                fragment.mEdMoney.setText("0");
                fragment.mEdMoneyFee.setText("0");
                fragment.mEdRemark.setText("");
            }

            Activity activity = fragment.getActivity();
            if (activity instanceof ExpenseManagerActivity) {
                ((ExpenseManagerActivity) activity).refreshPages();
            }
        }
    }
}
