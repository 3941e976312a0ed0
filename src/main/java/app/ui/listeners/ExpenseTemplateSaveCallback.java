/*
 * Handles the name dialog result when an expense fragment entry is saved as a reusable template. A
 * confirmed, non-blank name is written into the cycle, and CycleStorage saves it either with false
 * or with true depending on the fragment's mode and record mode. An analytics event is logged for
 * each outcome. Only after a successful save does it show a toast and possibly set the activity
 * result, then reset the form or close the screen, and finally refresh the manager's pages.
 */
package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.enums.ERecordMode;
import valneria.model.DataCycle;
import valneria.viewcontroller.ExpenseManagerActivity;
import valneria.viewcontroller.fragment.ExpenseFragment;

import app.analytics.EventTracker;
import app.dialogs.CycleStorage;
import app.date.DialogHelper;
import app.date.PrefsHelper;

public class ExpenseTemplateSaveCallback implements DialogHelper.TextInputCallback {
    public final ExpenseFragment fragment;
    public final DataCycle cycle;
    public final View view;

    public ExpenseTemplateSaveCallback(ExpenseFragment fragment, DataCycle cycle, View v) {
        this.fragment = fragment;
        this.cycle = cycle;
        this.view = v;
    }

    @Override
    public void onInput(boolean isOk, String name) {
        // When isOk is false the dialog was not confirmed, so nothing changes.
        if (!isOk) return;

        // A blank name only produces a prompt toast; the cycle is neither renamed nor saved.
        if (PrefsHelper.isBlank(name)) {
            main.showToast(fragment.getActivity(), fragment.getString(R.string.template_enter_name));
        } else {
            CycleStorage dbUtil = new CycleStorage();
            boolean saved;
            // The name is set before saving so the record stores it, and it stays on the cycle
            // even if the save fails.
            cycle.Name = name;
            // Only mode "1" together with Templet record mode passes false to saveCycle; any other
            // mode, including null, passes true. Within each branch, Type 1 and any other Type log
            // different event names, so there are four success and four failure events.
            if (fragment.mode != null && fragment.mode.equalsIgnoreCase("1") && fragment.recordMode == ERecordMode.Templet) {
                if (saved = dbUtil.saveCycle(fragment.getActivity(), cycle, false)) {
                    if (cycle.Type == 1) {
                        EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-修改常用支出成功");
                    } else {
                        EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-修改常用收入成功");
                    }
                } else if (cycle.Type == 1) {
                    EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-修改常用支出失敗");
                } else {
                    EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-修改常用收入失敗");
                }
            } else if (saved = dbUtil.saveCycle(fragment.getActivity(), cycle, true)) {
                if (cycle.Type == 1) {
                    EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-新增常用支出成功");
                } else {
                    EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-新增常用收入成功");
                }
            } else if (cycle.Type == 1) {
                EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-新增常用支出失敗");
            } else {
                EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-新增常用收入失敗");
            }
            // A failed save only logs its event; the form and the screen stay as they are.
            if (!saved) return;
            main.showToast(fragment.getActivity(), fragment.getString(R.string.template_save_ok));
            Activity activity = fragment.getActivity();
            if (fragment.recordMode == ERecordMode.Templet) {
                // RESULT_OK is returned with resultIntent only in Templet mode.
                fragment.getActivity().setResult(Activity.RESULT_OK, fragment.resultIntent);
            }
            // Only the save-and-new button keeps the screen open: it sets money to "0", clears
            // remark and invoice, and resets the shared source path. Any other view closes the
            // activity in Templet mode.
            if (view == fragment.mBtnSaveNew) {
                EventTracker.trackNoteEvent(fragment.getActivity(), "記一筆-存放常用再記一筆");
                fragment.mEdMoney.setText("0");
                fragment.mEdRemark.setText("");
                fragment.mEdInvoice.setText("");
                ExpenseFragment.setSourcePath(null);
            } else if (fragment.recordMode == ERecordMode.Templet) {
                fragment.closeActivity();
            }
            // Refresh happens only when the host is an ExpenseManagerActivity; other hosts get no
            // refresh.
            if (activity instanceof ExpenseManagerActivity) {
                ((ExpenseManagerActivity) activity).refreshPages();
            }
        }
    }
}
