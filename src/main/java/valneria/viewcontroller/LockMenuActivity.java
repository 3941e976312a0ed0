/*
 * Drives the screen-lock settings screen. onCreate inflates the layout, creates a FingerHelper
 * only on API 23 and above, binds the views and attaches the listeners. onResume then calls
 * refreshState each time the screen comes to the foreground. refreshState reads the stored lock
 * number and sets which rows show and how the switches are checked. The views are public fields
 * with static getters, and each listener class is constructed with this activity.
 */
package valneria.viewcontroller;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.lib.valneria.R;

import app.dialogs.LockDialogs;
import app.date.PrefsHelper;
import app.listeners.FingerPrintCheckListener;
import app.listeners.LockFingerPrintToggleListener;
import app.listeners.LockMenuChangeClickListener;
import app.listeners.LockMenuCloseClickListener;
import app.listeners.LockMenuFingerprintClickListener;
import app.listeners.LockMenuToggleListener;
import app.theme.BaseAppCompatActivity;
import valneria.helper.fingerprint.FingerHelper;

public class LockMenuActivity extends BaseAppCompatActivity {

    public ImageView backButton;
    public RelativeLayout changeCodeLayout, fingerprintLayout, lockLayout;
    public Switch lockSwitch, fingerprintSwitch;
    public RelativeLayout toolbar;
    /**
     * Stays null below API 23, so any use must sit behind the same SDK check that onCreate uses to
     * create it.
     */
    public FingerHelper fingerHelper = null;

    /**
     * These static accessors only return the field, so listener classes holding this activity can
     * reach its views.
     */
    public static RelativeLayout getChangeCodeLayout(LockMenuActivity activity) {
        return activity.changeCodeLayout;
    }

    public static RelativeLayout getFingerprintLayout(LockMenuActivity activity) {
        return activity.fingerprintLayout;
    }

    public static Switch getLockSwitch(LockMenuActivity activity) {
        return activity.lockSwitch;
    }

    public static Switch getFingerprintSwitch(LockMenuActivity activity) {
        return activity.fingerprintSwitch;
    }

    //判斷當前手機是否支援指紋辨識
    public final void refreshState() {
        // A blank lock number hides the change-code and fingerprint rows and forces both switches
        // off, whatever fingerprint preference is stored.
        String num = LockDialogs.loadLockNumber(this);
        if (PrefsHelper.isBlank(num)) {
            changeCodeLayout.setVisibility(View.GONE);
            fingerprintLayout.setVisibility(View.GONE);
            lockSwitch.setChecked(false);
            fingerprintSwitch.setChecked(false);
        } else {
            changeCodeLayout.setVisibility(View.VISIBLE);
            // This threshold matches the one in onCreate; below it fingerHelper is null, so the
            // row is hidden without touching it.
            if (Build.VERSION.SDK_INT >= 23) {
                FingerHelper.FingerErrorState state = fingerHelper.getErrorState();
                // Only the None error state shows the fingerprint row; any other state reported by
                // the helper hides it.
                if (state == FingerHelper.FingerErrorState.None)
                    fingerprintLayout.setVisibility(View.VISIBLE);
                else
                    fingerprintLayout.setVisibility(View.GONE);
            } else {
                fingerprintLayout.setVisibility(View.GONE);
            }

            // The switch mirrors the stored preference and reads as off when the key was never
            // written. The lock switch is not set in this branch; setListeners checks it once at
            // creation.
            boolean open = PrefsHelper.getBoolean2(this, "key_open_finger_printer", false);
            fingerprintSwitch.setChecked(open);
        }
    }

    /**
     * refreshState runs on every resume, not just at creation, so a lock number saved or cleared
     * while this screen was in the background is reflected when it returns.
     */
    @Override
    public void onResume() {

        super.onResume();
        refreshState();
    }


    public final void setListeners() {
        lockLayout.setOnClickListener(new LockMenuToggleListener(this));
        fingerprintLayout.setOnClickListener(new LockMenuFingerprintClickListener(this));
        changeCodeLayout.setOnClickListener(new LockMenuChangeClickListener(this));
        String num = LockDialogs.loadLockNumber(this);
        // The switch is checked before its change listener is attached below, so this initial
        // state does not reach LockFingerPrintToggleListener.
        if (!PrefsHelper.isBlank(num))
            lockSwitch.setChecked(true);

        lockSwitch.setOnCheckedChangeListener(new LockFingerPrintToggleListener(this));
        fingerprintSwitch.setOnCheckedChangeListener(new FingerPrintCheckListener(this));
        backButton.setOnClickListener(new LockMenuCloseClickListener(this));
    }

    /**
     * findViews has to run before setListeners, because setListeners dereferences the view fields;
     * refreshState follows later in onResume, once both have run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_menu);

        if (Build.VERSION.SDK_INT >= 23) {
            fingerHelper = new FingerHelper(this);
        }

        findViews();
        setListeners();
    }

    public final void findViews() {
        lockLayout = findViewById(R.id.rl_lock);
        changeCodeLayout = findViewById(R.id.rl_change_code);
        fingerprintLayout = findViewById(R.id.rl_fingerprint);
        backButton = findViewById(R.id.btn_back);
        lockSwitch = findViewById(R.id.switch_lock);
        fingerprintSwitch = findViewById(R.id.switch_fingerprint);
        toolbar = findViewById(R.id.toolbar);
    }
}
