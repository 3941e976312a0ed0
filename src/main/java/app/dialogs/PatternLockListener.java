package app.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.lib.valneria.R;

import d.c.a.a.a_2;

import java.util.List;

/**
 * Pattern lock callback
 */

public final class PatternLockListener implements a_2 {
    public final TextView title;
    public final Context context;
    public final String password;
    public final PatternLockView lockView;
    public final LockDialogs.LockCallback callback;

    public PatternLockListener(TextView title, Context context, String password, PatternLockView lockView, LockDialogs.LockCallback callback) {
        this.title = title;
        this.context = context;
        this.password = password;
        this.lockView = lockView;
        this.callback = callback;
    }

    @Override
    public void b() {
        title.setText(context.getString(R.string.lock_release_after_complete));
    }

    @Override
    public void b(List<PatternLockView.Dot> progressPattern) {
        // no ops
    }

    @Override
    public void a(List<PatternLockView.Dot> pattern) {
        if (password.equals(d.c.a.b.a_2.a(lockView, pattern))) {
            LockDialogs.dismissLockDialog();
            callback.onLockResult(true);

        } else {
            title.setText(context.getString(R.string.lock_try_again));
            lockView.setViewMode(2); // Wrong
        }
    }

    @Override
    public void a() {
        // no ops
    }
}
