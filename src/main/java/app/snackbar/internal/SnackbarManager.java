/*
 * Queues snackbars so that at most one is current and one waits next, each as a SnackbarRecord
 * holding a duration and a weak callback reference. show, dismiss and onDismissed move records
 * between the two slots under one lock. Timeouts are main-looper Handler messages keyed by the
 * record; ManagerMessageCallback routes them back through onTimeout, which dismisses with event 2.
 * The next record is promoted only after the current one reports onDismissed.
 */
package app.snackbar.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SnackbarManager {

    private static SnackbarManager instance;
    /**
     * Guards currentRecord and nextRecord across every public entry point and dismissRecord.
     */
    private final Object lock = new Object();

    private final Handler handler;

    SnackbarRecord currentRecord;
    SnackbarRecord nextRecord;


    public SnackbarManager() {
        // Bound to the main looper, so timeout messages arrive on the UI thread whichever thread
        // built the manager.
        this.handler = new Handler(Looper.getMainLooper(), new ManagerMessageCallback(this));
    }

    /**
     * Static bridge that lets ManagerMessageCallback reach the private dismissRecord.
     */
    static void onTimeout(SnackbarManager manager, SnackbarRecord record) {
        manager.dismissRecord(record);

    }

    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public interface SnackbarCallback {
        void onShown();
        void onDismissed(int dismissEvent);
    }

    /**
     * A callback that is already current only gets a new duration and a restarted timeout.
     * Otherwise it becomes the next record, and a live current snackbar is asked to dismiss with
     * event 4.
     */
    public void show(int duration, SnackbarCallback callback) {
        synchronized (lock) {
            if (this.matchesCurrent(callback)) {
                setDuration(this.currentRecord, duration);
                // Needed for duration -2, where scheduleTimeout returns before removing the old
                // timeout.
                this.handler.removeCallbacksAndMessages(this.currentRecord);
                this.scheduleTimeout(this.currentRecord);
            } else {
                if (this.matchesNext(callback)) {
                    setDuration(this.nextRecord, duration);
                } else {
                    this.nextRecord = new SnackbarRecord(duration, callback);
                }

                // Returning leaves the new record waiting in nextRecord until onDismissed promotes
                // it.
                if (this.currentRecord != null && this.dispatchDismiss(this.currentRecord, 4)) {
                    return;
                }

                // Reached when there is no current record or its callback was collected, so the
                // next record is shown at once.
                this.currentRecord = null;
                this.showNext();
            }
        }
    }

    /**
     * Only notifies the matching callback; records stay in place until onDismissed clears the
     * current slot.
     */
    public void dismiss(SnackbarCallback callback, int event) {
        synchronized (lock) {
            if (this.matchesCurrent(callback)) {
                this.dispatchDismiss(this.currentRecord, event);
            } else if (this.matchesNext(callback)) {
                this.dispatchDismiss(this.nextRecord, event);
            }

        }
    }

    /**
     * Clears the current slot and promotes nextRecord; a callback that is only next is ignored.
     */
    public void onDismissed(SnackbarCallback callback) {
        synchronized (lock) {
            if (this.matchesCurrent(callback)) {
                this.currentRecord = null;
                if (this.nextRecord != null) {
                    this.showNext();
                }
            }

        }
    }

    private static int getDuration(SnackbarRecord r) {
        return r.duration;
    }

    private static int setDuration(SnackbarRecord r, int duration) {
        r.duration = duration;
        return duration;
    }

    private static WeakReference getCallback(SnackbarRecord r) {
        return r.callbackRef;
    }

    /**
     * If the promoted callback was collected, the current slot is emptied and nothing is shown.
     */
    private void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;
            SnackbarCallback callback = (SnackbarCallback)getCallback(this.currentRecord).get();
            if (callback != null) {
                callback.onShown();
            } else {
                this.currentRecord = null;
            }
        }
    }

    /**
     * Duration codes: a positive value is milliseconds, -1 gives 1500 ms, and 0 or values below -2
     * give 3000 ms. For example, 5000 fires after 5000 ms.
     */
    private void scheduleTimeout(SnackbarRecord r) {
        // -2 means the snackbar stays until dismissed
        if (getDuration(r) == -2) {
            return;
        }
        int durationMs = 3000;
        if (getDuration(r) > 0) {
            durationMs = getDuration(r);
        } else if (getDuration(r) == -1) {
            durationMs = 1500;
        }
        // Leaves at most one pending timeout per record.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, 0, r), durationMs);
    }

    public void pauseTimeout(SnackbarCallback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }

        }
    }

    public void resumeTimeout(SnackbarCallback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    /**
     * Removes the pending timeout without rescheduling, so the snackbar stays until resumeTimeout
     * runs or it is dismissed.
     */
    public void cancelTimeout(SnackbarCallback callback) {
        synchronized (lock) {
            if (matchesCurrent(callback)) {
                handler.removeCallbacksAndMessages(currentRecord);
            }
        }
    }

    public boolean isCurrent(SnackbarCallback callback) {
        synchronized (lock) {
            return this.matchesCurrent(callback);
        }
    }

    public boolean isCurrentOrNext(SnackbarCallback callback) {
        synchronized (lock) {
            return this.matchesCurrent(callback) || this.matchesNext(callback);
        }
    }

    /**
     * Returns true only if the callback was still reachable and was notified.
     */
    private boolean dispatchDismiss(SnackbarRecord record, int event) {
        SnackbarCallback callback = (SnackbarCallback)getCallback(record).get();
        if (callback != null) {
            callback.onDismissed(event);
            return true;
        }
        return false;
    }

    private boolean matchesCurrent(SnackbarCallback callback) {
        return this.currentRecord != null && this.currentRecord.matches(callback);
    }

    private boolean matchesNext(SnackbarCallback callback) {
        return this.nextRecord != null && this.nextRecord.matches(callback);
    }

    /**
     * Timeouts for records that are no longer current or next are dropped.
     */
    private void dismissRecord(SnackbarRecord record) {
        synchronized (lock) {
            if (this.currentRecord == record || this.nextRecord == record) {
                this.dispatchDismiss(record, 2);
            }

        }
    }

    /**
     * The weak reference keeps the manager from holding a discarded snackbar's callback alive;
     * matches compares by identity and never matches null.
     */
    static class SnackbarRecord {
        private int duration;
        private final WeakReference<SnackbarCallback> callbackRef;

        SnackbarRecord(int duration, SnackbarCallback callback) {
            this.callbackRef = new WeakReference(callback);
            this.duration = duration;
        }

        boolean matches(SnackbarCallback callback) {
            return callback != null && this.callbackRef.get() == callback;
        }
    }

}
