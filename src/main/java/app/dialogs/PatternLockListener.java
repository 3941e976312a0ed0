/*
 * Checks a drawn lock pattern against the saved pattern string. onStarted resets the title for
 * each new attempt. onComplete turns the dots into a string with PatternLockUtils and requires
 * exact equality with the saved string. On a match it closes the lock dialog through LockDialogs
 * and reports true; otherwise it shows a retry message and marks the pattern wrong.
 */
package app.dialogs;

import android.content.Context;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.lib.valneria.R;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.util.List;

/**
 * Pattern lock callback
 */

public final class PatternLockListener implements PatternLockViewListener {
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
    public void onStarted() {
        title.setText(context.getString(R.string.lock_release_after_complete));
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> progressPattern) {
        // no ops
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        // The saved string must match character for character.
        if (password.equals(PatternLockUtils.patternToString(lockView, pattern))) {
            LockDialogs.dismissLockDialog();
            callback.onLockResult(true);

        } else {
            // The title keeps this retry message until the next attempt starts and onStarted
            // replaces it.
            title.setText(context.getString(R.string.lock_try_again));
            lockView.setViewMode(2); // Wrong
        }
    }

    @Override
    public void onCleared() {
        // no ops
    }
}
