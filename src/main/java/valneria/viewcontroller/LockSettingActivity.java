/*
 * Hosts the pattern-lock setup screen. onCreate inflates the layout, binds the views and attaches
 * listeners, then setupGuide picks the starting state from the launching intent's "Mode" extra.
 * Each listener class is constructed with this activity and uses the static getters and setters to
 * share state with it: stepCode, the last drawn patternInput, the buttons and the guide and error
 * texts. "Setting" mode opens with the choose-pattern prompt; any other mode opens by asking for
 * the old pattern.
 */
package valneria.viewcontroller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.lib.valneria.R;

import app.date.PrefsHelper;
import app.listeners.LockSettingCloseClickListener;
import app.listeners.LockSettingNextClickListener;
import app.listeners.LockSettingRedrawClickListener;
import app.listeners.LockSettingResetClickListener;
import app.listeners.PatternLockListener;
import app.theme.BaseAppCompatActivity;

public class LockSettingActivity extends BaseAppCompatActivity {


    public ImageView backButton;
    public PatternLockView patternLockView;
    public Button leftButton, rightButton, firstStepButton;
    /**
     * setupGuide assigns both fields according to the mode; only stepCode has a static setter, so
     * listeners can move it on while firstCode keeps the value set at start.
     */
    public int stepCode, firstCode;
    /**
     * Null until a listener stores a drawn pattern through setPatternInput.
     */
    public String patternInput;
    public TextView guideText, errorText;
    public RelativeLayout toolbar;

    public static PatternLockView getPatternLockView(LockSettingActivity activity) {
        return activity.patternLockView;
    }

    public static String getPatternInput(LockSettingActivity activity) {
        return activity.patternInput;
    }

    public static int getStepCode(LockSettingActivity activity) {
        return activity.stepCode;
    }

    public static Button getFirstStepButton(LockSettingActivity activity) {
        return activity.firstStepButton;
    }

    public static Button getLeftButton(LockSettingActivity activity) {
        return activity.leftButton;
    }

    public static Button getRightButton(LockSettingActivity activity) {
        return activity.rightButton;
    }

    public static TextView getGuideText(LockSettingActivity activity) {
        return activity.guideText;
    }

    public static TextView getErrorText(LockSettingActivity activity) {
        return activity.errorText;
    }

    public final void setListeners() {
        backButton.setOnClickListener(new LockSettingCloseClickListener(this));
        // Haptic feedback is only switched off here; when vibration is enabled the view keeps its
        // own default.
        if (!PrefsHelper.isVibrateEnabled(this)) {
            patternLockView.setEnableHapticFeedback(false);
        }
        patternLockView.addPatternLockListener(new PatternLockListener(this));
        leftButton.setOnClickListener(new LockSettingResetClickListener(this));
        rightButton.setOnClickListener(new LockSettingNextClickListener(this));
        firstStepButton.setOnClickListener(new LockSettingRedrawClickListener(this));
    }

    public final void setupGuide() {
        // Precondition: the launching intent must carry a "Mode" extra, because equals is called
        // on the value getStringExtra returns.
        String mode = getIntent().getStringExtra("Mode");
        // Only the exact string "Setting" takes this branch; every other value falls through to
        // the old-pattern prompt and its own pair of codes.
        if (mode.equals("Setting")) {
            firstCode = 757;
            stepCode = 904;
            guideText.setText(R.string.lock_choose_pattern);
        } else {
            firstCode = 490;
            stepCode = 498;
            guideText.setText(R.string.lock_enter_old_pw);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        // setupGuide runs last because it writes guideText, which findViews must bind first.
        // Listeners attached before stepCode is set receive no input until onCreate returns, since
        // touch events arrive on the same main thread.
        findViews();
        setListeners();
        setupGuide();
    }

    public final void findViews() {
        backButton = findViewById(R.id.btn_back);
        guideText = findViewById(R.id.tv_guide);
        errorText = findViewById(R.id.tv_error);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        firstStepButton = findViewById(R.id.btn_first_step);
        patternLockView = findViewById(R.id.pattern_lock_view);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Returns the value it stored, so a caller can assign it and use it in one expression;
     * setPatternInput below works the same way.
     */
    public static int setStepCode(LockSettingActivity activity, int stepCode) {
        activity.stepCode = stepCode;
        return stepCode;
    }

    public static String setPatternInput(LockSettingActivity activity, String inputData) {
        activity.patternInput = inputData;
        return inputData;
    }
}
