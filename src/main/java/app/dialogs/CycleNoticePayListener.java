/*
 * Handles the pay button. For each due occurrence of Type 1 or 2, it inserts a record and adjusts
 * the linked account's balance, subtracting for 1 and adding for 2. It then plays a sound, shows a
 * toast and fires the completion callback. Occurrences of any other Type are skipped.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.database.DBMethod;
import valneria.model.DataAccount;
import valneria.model.DataCycle;

import app.analytics.EventTracker;
import app.backup.ValneRiaDbHelper;
import app.date.MoneyCalc;

import java.util.List;

/**
 * Listener for "Confirm" button in cycle notice dialog.
 */
public final class CycleNoticePayListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final List cycles;
    public final CycleNotice.CompleteListener completeListener;

    public CycleNoticePayListener(Context context, List cycles,
                           CycleNotice.CompleteListener completeListener) {
        this.context = context;
        this.cycles = cycles;
        this.completeListener = completeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ValneRiaDbHelper db = new ValneRiaDbHelper(context);
        EventTracker.trackGeneralEvent(context, "首頁-提醒固定收支-確定記帳");
        DBMethod db2 = new DBMethod();
        // The accounts are read once before the loop. Each new balance is written back into this
        // list as well as the database, so two occurrences on one account build on each other
        // instead of both starting from the original balance.
        List<DataAccount> accounts = db2.getAccounts(context);
        for (int i = 0; i < cycles.size(); i++) {
            DataCycle c = (DataCycle) cycles.get(i);
            if (c.Type == 1 || c.Type == 2) {
                db.insertCycleRecord(c);
                int accIndex = KindDialog.findIndexById(accounts, c.AccountID);
                String money = accounts.get(accIndex).Money;
                if (c.Type == 1) {
                    money = MoneyCalc.subtract2(money, c.Money);
                } else {
                    money = MoneyCalc.add2(money, c.Money);
                }
                accounts.get(accIndex).Money = money;

                // Persists the new balance into the accMoney column of the account's row.
                db.updateRow("acc_table", c.AccountID, "accMoney", money);

            }
        }
        main.playNotificationSound(context);
        main.showToastDuration(context, context.getString(R.string.cycle_notice_msg2), true);
        // The callback is optional; null simply skips the notification.
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }
}
