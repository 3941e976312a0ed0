/*
 * Runs a three-step registration screen: phone number, then email, then a verification code. All
 * three steps share one input field, and showPhoneStep, showEmailStep and showStepThree each
 * rewrite its icon, hint and input type, redraw the step indicator and set the step field.
 * saveState and clearSavedFields write or reset that step and the entered values in PrefsHelper.
 * bindListeners hands this activity to listener objects that react to input. In step three, if the
 * email step was shown earlier, showWaitingMask covers the screen with a countdown, an animation
 * and a repeating Timer task, and showEmailStep or onDestroy cancels that Timer.
 */
package valneria.viewcontroller.einvoice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lib.valneria.R;

import app.date.DialogHelper;
import app.theme.BaseActivity;
import app.date.PrefsHelper;
import app.einvoice.listeners.RegisterCountDownTimer;
import app.einvoice.listeners.RegisterSendClickListener;
import app.einvoice.listeners.RegisterTickerTask;
import app.einvoice.listeners.RegisterCloseKeyboardClickListener;
import app.einvoice.listeners.RegisterShowKeyboardRunnable;
import app.einvoice.listeners.RegisterSaveRunnable;
import app.einvoice.listeners.RegisterStepClickListener;
import app.einvoice.listeners.RegisterNextClickListener;
import app.einvoice.listeners.RegisterInputWatcher;
import app.einvoice.listeners.RegisterFocusChangeListener;
import app.einvoice.listeners.RegisterEditorActionListener;
import app.einvoice.listeners.RegisterEmptyClickListener;
import app.einvoice.listeners.RegisterRuleClickListener;
import app.einvoice.listeners.RegisterVerifyCallback;
import app.einvoice.listeners.RegisterNoopClickListener;

import java.util.Timer;

public class EInvoiceRegisterActivity extends BaseActivity {
    public final String tag = EInvoiceRegisterActivity.class.getSimpleName();
    /**
     * A fixed array of four text messages. Nothing in this class reads it, so which entry is shown
     * is decided elsewhere.
     */
    public final String[] bullshit_content = {"柴柴努力傳訊中,\n等一下就會收到財政部的簡訊囉!",
            "開獎後,若有中獎柴柴會主動通知您!\n",
            "設定帳戶自動領獎後,\n柴柴會主動把獎金匯給您喔!",
            "使用載具儲存雲端發票,\n還可享有專屬對獎機會!"};
    public ImageView backImageView;
    public RelativeLayout topLayout;
    public RelativeLayout step1Layout;
    public RelativeLayout step2Layout;
    public RelativeLayout step3Layout;
    public TextView step1TextView;
    public TextView step2TextView;
    public TextView step3TextView;
    public ImageView step1ImageView;
    public ImageView step2ImageView;
    public ImageView step3ImageView;
    public View progressOne;
    public View progressTwo;
    public RelativeLayout inputLayout;
    public ImageView inputImageView;
    public EditText inputEditText;
    public RelativeLayout contentLayout;
    public TextView descriptionTextView;
    public TextView iAgreeTextView;
    public TextView ruleTextView;
    public RelativeLayout waitingLayout;
    public ImageView dogImageview;
    public TextView bullShitTextView;
    public TextView resendOTPTextView;
    public ProgressBar progressBar;
    public TextView countDown_Text;
    public Button nextButtonView;
    public TextView tv_have_barcode;
    public ProgressDialog progressDialog;

    /**
     * One shared instance serves as the click listener for both topLayout and contentLayout in
     * bindListeners.
     */
    public View.OnClickListener mOnClickListener = new RegisterCloseKeyboardClickListener(this);

    /**
     * Reset to 0 by showWaitingMask just before the repeating ticker task is scheduled.
     */
    public int sec_count;
    /**
     * Created only in showWaitingMask. It stays null until the waiting mask first appears, which
     * is why showEmailStep and onDestroy null-check it before cancelling.
     */
    public Timer timer;
    /**
     * Any running countdown is cancelled in showWaitingMask before a new one replaces it, so two
     * countdowns never update the mask at once.
     */
    public RegisterCountDownTimer countDownTimer;
    public final Handler h = new Handler();

    public String mobile = "";
    public String email = "";
    public String otp_code = "";
    /**
     * Current step, 1 to 3. Each show*Step method sets it first, and saveState reads it to decide
     * which values to persist.
     */
    public int step = 1;
    public boolean hasRegistered = false;
    /**
     * Set to true at the end of showEmailStep. showStepThree opens the waiting mask only when this
     * is true and hasRegistered is false.
     */
    public boolean hasEmailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_register);
        backImageView = findViewById(R.id.iv_back);
        topLayout = findViewById(R.id.rl_upper);
        step1Layout = findViewById(R.id.rl_step_1);
        step2Layout = findViewById(R.id.rl_step_2);
        step3Layout = findViewById(R.id.rl_step_3);
        step1TextView = findViewById(R.id.tv_step_1);
        step2TextView = findViewById(R.id.tv_step_2);
        step3TextView = findViewById(R.id.tv_step_3);
        step1ImageView = findViewById(R.id.iv_step_1);
        step2ImageView = findViewById(R.id.iv_step_2);
        step3ImageView = findViewById(R.id.iv_step_3);
        progressOne = findViewById(R.id.progress_one);
        progressTwo = findViewById(R.id.progress_two);
        inputLayout = findViewById(R.id.rl_input);
        inputImageView = findViewById(R.id.iv_input_icon);
        inputEditText = findViewById(R.id.edit_input);
        contentLayout = findViewById(R.id.rl_content);
        descriptionTextView = findViewById(R.id.tv_description);
        iAgreeTextView = findViewById(R.id.tv_i_agree);
        ruleTextView = findViewById(R.id.tv_rule);
        waitingLayout = findViewById(R.id.rl_waiting_mask);
        dogImageview = findViewById(R.id.anim_dog);
        bullShitTextView = findViewById(R.id.tv_dog_said);
        resendOTPTextView = findViewById(R.id.btn_got_verifycode);
        progressBar = findViewById(R.id.progressbar);
        countDown_Text = findViewById(R.id.tv_progress_state);
        nextButtonView = findViewById(R.id.btn_next);
        tv_have_barcode = findViewById(R.id.tv_have_barcode);
        progressDialog = new ProgressDialog(EInvoiceRegisterActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setTitle("請稍後");
        progressDialog.setMessage("");
        progressDialog.setCancelable(false);

        tv_have_barcode.setPaintFlags(tv_have_barcode.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Any value other than 2 or 3 falls through the default label to the phone step.
        switch (step) {
            default:
            case 1:
                showPhoneStep();
                break;
            case 2:
                showEmailStep();
                break;
            case 3:
                showStepThree();
                break;
        }
        // Listeners are attached after the first step is drawn, so the setText call inside the
        // step method runs before RegisterInputWatcher is registered.
        bindListeners();
    }

    public final void bindListeners() {
        backImageView.setOnClickListener(new RegisterStepClickListener(this));

        topLayout.setOnClickListener(mOnClickListener);
        contentLayout.setOnClickListener(mOnClickListener);

        nextButtonView.setOnClickListener(new RegisterNextClickListener(this));
        inputEditText.addTextChangedListener(new RegisterInputWatcher(this));
        inputEditText.setOnFocusChangeListener(new RegisterFocusChangeListener(this));
        inputEditText.setOnEditorActionListener(new RegisterEditorActionListener(this));
        tv_have_barcode.setOnClickListener(new RegisterEmptyClickListener(this));
        ruleTextView.setOnClickListener(new RegisterRuleClickListener(this));
    }

    /**
     * Draws step one: circles two and three are white, the first progress bar is in the primary
     * colour and the second is light grey. It then restores the saved mobile text into the field
     * as a numeric input.
     */
    public final void showPhoneStep() {
        step = 1;
        backImageView.setVisibility(View.VISIBLE);
        step2Layout.setBackgroundResource(R.drawable.login_white_circle);
        step3Layout.setBackgroundResource(R.drawable.login_white_circle);
        step1ImageView.setVisibility(View.INVISIBLE);
        step2ImageView.setVisibility(View.INVISIBLE);
        step3ImageView.setVisibility(View.INVISIBLE);
        step1TextView.setVisibility(View.VISIBLE);
        step2TextView.setVisibility(View.VISIBLE);
        step3TextView.setVisibility(View.VISIBLE);
        step1TextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        step2TextView.setTextColor(ContextCompat.getColor(this, R.color.txt_step_undone));
        step3TextView.setTextColor(ContextCompat.getColor(this, R.color.txt_step_undone));
        progressOne.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        progressTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSuperLightGrey));
        iAgreeTextView.setVisibility(View.INVISIBLE);
        ruleTextView.setVisibility(View.INVISIBLE);
        tv_have_barcode.setVisibility(View.INVISIBLE);
        dogImageview.setVisibility(View.INVISIBLE);
        bullShitTextView.setVisibility(View.INVISIBLE);
        inputImageView.setImageResource(R.drawable.selector_icon_phone);
        inputEditText.setHint("請輸入手機號碼");
        descriptionTextView.setText("*手機號碼作為財政部申請手機條碼與會員用");
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputEditText.setText(mobile);
        // The field takes focus here, unlike the email and code steps, which clear it.
        // delayedScroll then queues its runnable 100 ms later.
        inputEditText.requestFocus();
        delayedScroll();
    }

    public final void showEmailStep() {
        step = 2;
        backImageView.setVisibility(View.VISIBLE);
        step2Layout.setBackgroundResource(R.drawable.green_circle);
        step3Layout.setBackgroundResource(R.drawable.login_white_circle);
        step1ImageView.setVisibility(View.VISIBLE);
        step2ImageView.setVisibility(View.INVISIBLE);
        step3ImageView.setVisibility(View.INVISIBLE);
        step1TextView.setVisibility(View.INVISIBLE);
        step2TextView.setVisibility(View.VISIBLE);
        step3TextView.setVisibility(View.VISIBLE);
        step1TextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        step2TextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        step3TextView.setTextColor(ContextCompat.getColor(this, R.color.txt_step_undone));
        progressOne.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        progressTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        iAgreeTextView.setVisibility(View.INVISIBLE);
        ruleTextView.setVisibility(View.INVISIBLE);
        tv_have_barcode.setVisibility(View.INVISIBLE);
        dogImageview.setVisibility(View.INVISIBLE);
        bullShitTextView.setVisibility(View.INVISIBLE);
        // The cast assumes the dog image's drawable is an AnimationDrawable, so a different
        // drawable in the layout would throw ClassCastException here. Stopping the animation
        // matters when returning from step three's waiting mask.
        AnimationDrawable mAnim = (AnimationDrawable) dogImageview.getDrawable();
        if (mAnim.isRunning()) {
            mAnim.stop();
        }
        // The ticker Timer is cancelled so that its task stops once the user is back on the email
        // step.
        if (timer != null) {
            timer.cancel();
        }
        inputImageView.setImageResource(R.drawable.selector_icon_email);
        inputEditText.setHint("請輸入 Email 電子信箱");
        descriptionTextView.setText("*Email作為財政部申請手機條碼與會員用");
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEditText.setText(email);
        inputEditText.clearFocus();
        delayedScroll();
        // The button only gets the grey look here. setNextButton changes appearance and text, not
        // the enabled state.
        setNextButton(false, "下一步");
        hasEmailed = true;
    }

    /**
     * Draws step three with both earlier circles green and check icons shown. The field is emptied
     * so the code starts blank, and the hasRegistered flag picks one of two descriptions and
     * flows.
     */
    public final void showStepThree() {
        step = 3;
        backImageView.setVisibility(View.VISIBLE);
        step2Layout.setBackgroundResource(R.drawable.green_circle);
        step3Layout.setBackgroundResource(R.drawable.green_circle);
        step1ImageView.setVisibility(View.VISIBLE);
        step2ImageView.setVisibility(View.VISIBLE);
        step3ImageView.setVisibility(View.INVISIBLE);
        step1TextView.setVisibility(View.INVISIBLE);
        step2TextView.setVisibility(View.INVISIBLE);
        step3TextView.setVisibility(View.VISIBLE);
        step1TextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        step2TextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        step3TextView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        progressOne.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        progressTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        tv_have_barcode.setVisibility(View.INVISIBLE);
        inputImageView.setImageResource(R.drawable.selector_icon_message);
        inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEditText.setText("");
        // In the registered branch the description is plain text and no waiting mask is shown. The
        // else branch styles part of its text and may start the mask.
        if (hasRegistered) {
            descriptionTextView.setText("*請輸入手機條碼驗證碼");
            inputEditText.setHint("請輸手機條碼驗證碼");
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setNextButton(false, "確認");
            inputEditText.clearFocus();
            delayedScroll();
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("*驗證碼由財政部發送，接收簡訊所需時間約莫1-5分鐘");
            // underline and bold the "1-5分鐘" part
            UnderlineSpan spanUnderline = new UnderlineSpan();
            // The span from index 21 (inclusive) to 26 (exclusive) covers the last five
            // characters, '1-5分鐘'. 26 is the full length of the appended text, so changing that
            // text requires changing both index pairs.
            ssb.setSpan(spanUnderline, 21, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            ssb.setSpan(boldSpan, 21, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionTextView.setText(ssb);
            // The mask is started only when showEmailStep ran earlier in this activity, because
            // that is what set hasEmailed.
            if (hasEmailed) {
                showWaitingMask();
            }
            inputEditText.setHint("請輸入簡訊驗證碼");
            ruleTextView.setVisibility(View.VISIBLE);
            iAgreeTextView.setVisibility(View.VISIBLE);
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setNextButton(false, "確認");
        }
    }

    /**
     * With isOpen true the button gets the next-step drawable and white text. With false it gets
     * the undone drawable and grey #888888 text. In both cases the label becomes str.
     */
    public final void setNextButton(boolean isOpen, String str) {
        if (isOpen) {
            nextButtonView.setBackgroundResource(R.drawable.button_next_step);
            nextButtonView.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        } else {
            nextButtonView.setBackgroundResource(R.drawable.button_next_step_undone);
            nextButtonView.setTextColor(Color.parseColor("#888888"));
        }
        nextButtonView.setText(str);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK closes this screen. Any other result leaves it
        // open.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }

    }

    public final void showMessage(String message, String type) {
        // Posting through runOnUiThread lets callers on background threads use this, because the
        // runnable then touches views on the UI thread.
        runOnUiThread(new RegisterSaveRunnable(this, message, type));
    }

    /**
     * The message is updated every time, but show() is skipped while the activity is finishing, so
     * the dialog is never attached to a window that is going away.
     */
    public final void showProgress(String msg) {
        progressDialog.setMessage(msg);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }


    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops the ticker task's thread after the activity is gone. Timer(false)
        // creates a non-daemon thread.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public final void hideKeyboard() {
        // The window token comes from the focused view, so when nothing has focus the keyboard is
        // left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // 發送Email後不允許使用者使用手機按鍵退出
        if (waitingLayout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }


    /**
     * Step 1 stores only the step number. Step 2 also stores mobile. Step 3 stores mobile, email
     * and hasRegistered. Each write replaces the earlier value under the same key.
     */
    public final void saveState() {
        PrefsHelper.putInt(this, "register_step", step);
        if (step == 2) {
            PrefsHelper.putString(this, "register_mobile", mobile);
        } else if (step == 3) {
            PrefsHelper.putString(this, "register_mobile", mobile);
            PrefsHelper.putString(this, "register_email", email);
            PrefsHelper.putBoolean(this, "hasRegistered", hasRegistered);
        }
    }

    public final void sendEmailCode() {
        inputEditText.clearFocus();
        // The dialog text includes the current email. The result goes to
        // RegisterVerifyCallback.onResult.
        DialogHelper.showConfirmDialog(this, "提示訊息", "此手機號碼已申請過手機條碼，請確認驗證碼已寄至 " + email,
                new RegisterVerifyCallback(this)::onResult);
    }

    public final void delayedScroll() {
        // Posting on the decor view runs the runnable on the UI thread about 100 ms later, after
        // the field changes made by the calling step method.
        getWindow().getDecorView().postDelayed(new RegisterShowKeyboardRunnable(this), 100);
    }

    public final void finishActivity() {
        finish();
    }

    /**
     * cleared 1 resets to step 1 and blanks both saved values, but resets only the email field in
     * memory. cleared 2 goes back to step 2, blanks the email and stores hasRegistered as false.
     * cleared 0 blanks both values in prefs and in memory. Any other number does nothing.
     */
    public final void clearSavedFields(int cleared) {
        if (cleared == 1) {
            PrefsHelper.putInt(this, "register_step", 1);
            PrefsHelper.putString(this, "register_mobile", "");
            PrefsHelper.putString(this, "register_email", "");
            email = "";
        } else if (cleared == 2) {
            PrefsHelper.putInt(this, "register_step", 2);
            PrefsHelper.putString(this, "register_email", "");
            PrefsHelper.putBoolean(this, "hasRegistered", false);
        } else if (cleared == 0) { // clear all
            PrefsHelper.putInt(this, "register_step", 1);
            PrefsHelper.putString(this, "register_mobile", "");
            PrefsHelper.putString(this, "register_email", "");
            mobile = "";
            email = "";
        }
    }

    public final void showWaitingMask() {
        waitingLayout.setVisibility(View.VISIBLE);
        // A click listener on the mask consumes taps, so they do not reach the views underneath.
        waitingLayout.setOnClickListener(new RegisterNoopClickListener(this));
        progressBar.setMax(200);
        int countdownSecond = 50;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 50 s with a 500 ms interval gives 50,000 / 500 = 100 ticks. The bar's maximum was set to
        // 200 just above, and how ticks map onto it is up to RegisterCountDownTimer.
        countDownTimer = new RegisterCountDownTimer(this, countdownSecond * 1000L, 500L);
        countDownTimer.start();
        resendOTPTextView.setOnClickListener(new RegisterSendClickListener(this));
        AnimationDrawable mAnim = (AnimationDrawable) dogImageview.getDrawable();
        mAnim.start();

        timer = new Timer(false);
        sec_count = 0;
        RegisterTickerTask registerTickerTask = new RegisterTickerTask(this);
        // The first run comes 100 ms after scheduling, then one every 5,000 ms, until the Timer is
        // cancelled.
        timer.scheduleAtFixedRate(registerTickerTask, 100, 5000);
        dogImageview.setVisibility(View.VISIBLE);
        bullShitTextView.setVisibility(View.VISIBLE);
    }

    public final void showTimeoutDialog() {
        inputEditText.clearFocus();
        // Focus is cleared first so the input field is not left active behind the alert.
        DialogHelper.getInstance().showAlertWithButton(this, "提示訊息", "連線逾時，請稍後再試", "確定", null);
    }
}
