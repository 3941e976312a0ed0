/*
 * Handles the pass button by logging an analytics event and showing a toast. It writes no records,
 * and the dates already advanced by checkDueCycles stay saved.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import com.lib.valneria.R;

import app.analytics.EventTracker;
import app.date.PrefsHelper;

/**
 * Listener for "Skip" button in cycle notice dialog.
 */
public final class CycleNoticePassListener implements DialogInterface.OnClickListener {

    public final Context context;

    public CycleNoticePassListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackGeneralEvent(context, "首頁-提醒固定收支-略過");
        PrefsHelper.showToast(context, context.getString(R.string.cycle_notice_pass));
    }
}
