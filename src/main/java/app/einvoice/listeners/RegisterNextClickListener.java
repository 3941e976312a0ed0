/*
 * Advances the three-step carrier registration when next is tapped. Step 1 validates and stores
 * the phone number. Step 2 validates the e-mail, calls applyBarcode and branches on the returned
 * statusCode. Step 3 sends the entered code to verifyCode with a RegisterCarrierCallback. Steps 1
 * and 2 call saveState after switching the view.
 */
package app.einvoice.listeners;

import android.view.View;

import valneria.helper.einvoice.EInvoiceHelper;
import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

import app.date.PrefsHelper;

public class RegisterNextClickListener implements View.OnClickListener {
  public final EInvoiceRegisterActivity activity;

  public RegisterNextClickListener(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Step 1: phone number, step 2: e-mail, step 3: verification code
    if (activity.step == 1) {
      if (PrefsHelper.isMobilePhone(activity.inputEditText.getText().toString())) {
        activity.mobile = activity.inputEditText.getText().toString();
        activity.hideKeyboard();
        activity.showEmailStep();
        activity.saveState();
      } else
        PrefsHelper.showToast(activity, "請確認手機號碼輸入格式是否正確");
    } else if (activity.step == 2) {
      if (PrefsHelper.isValidEmail(activity.inputEditText.getText().toString())) {
        activity.email = activity.inputEditText.getText().toString();
        activity.showProgress("正在向財政部申請手機條碼...");
        new EInvoiceHelper(activity).applyBarcode(activity.mobile, activity.email, (success, jsonObj) -> {
          activity.dismissProgress();
          String statusCode;
          // A null response is treated as status -1, which leads to the timeout dialog.
          if (jsonObj != null)
            statusCode = jsonObj.get("statusCode").getAsString();
          else
            statusCode = "-1";
          // 402 counts as success. On failure, 403 or 406 triggers sendEmailCode, and any other
          // failing code only closes the progress dialog.
          if (!success && !statusCode.equals("402")) {
            if (statusCode.equals("403") || statusCode.equals("406")) {
              activity.sendEmailCode();
            } else if (statusCode.equals("-1")) {
              activity.showTimeoutDialog();
            }
          } else {
            activity.hideKeyboard();
            // hasRegistered is reset on this path. RegisterVerifyCallback sets it true on its own
            // path.
            activity.hasRegistered = false;
            activity.showStepThree();
            activity.saveState();
          }
        });
      } else {
        PrefsHelper.showToast(activity, "請確認Email輸入格式是否正確");
      }
    } else if (activity.step == 3 &&
               activity.inputEditText.getText().toString().length() > 3) {
      // More than 3 characters are needed, matching the watcher's minimum of 4; a shorter code
      // makes the tap do nothing.
      activity.otp_code = activity.inputEditText.getText().toString();
      activity.showProgress("與財政部驗證中...");
      EInvoiceHelper helper = new EInvoiceHelper(activity);
      helper.verifyCode(activity, activity.mobile, activity.otp_code, new RegisterCarrierCallback(this));
    }
  }
}
