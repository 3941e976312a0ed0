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
      // The mobile number is kept only after it validates. The screen moves to the e-mail step
      // before state is saved.
      if (PrefsHelper.isValidPhone(activity.inputField.getText().toString())) {
        activity.mobile = activity.inputField.getText().toString();
        EInvoiceRegisterActivity.hideKeyboard(activity);
        EInvoiceRegisterActivity.showEmailStep(activity);
        EInvoiceRegisterActivity.saveState(activity);
      } else
        PrefsHelper.showNotice(activity, "請確認手機號碼輸入格式是否正確");
    } else if (activity.step == 2) {
      if (PrefsHelper.isValidEmail(activity.inputField.getText().toString())) {
        activity.email = activity.inputField.getText().toString();
        EInvoiceRegisterActivity.showProgress(activity, "正在向財政部申請手機條碼...");
        new EInvoiceHelper(activity).applyBarcode(activity.mobile, activity.email, (success, jsonObj) -> {
          EInvoiceRegisterActivity.dismissProgress(activity);
          String statusCode;
          // A null response is mapped to -1, which the failure branch treats as a timeout.
          if (jsonObj != null)
            statusCode = jsonObj.get("statusCode").getAsString();
          else
            statusCode = "-1";
          // Code 402 counts as success and proceeds to step three. Other failure codes besides
          // 403, 406 and -1 only close the progress.
          if (!success && !statusCode.equals("402")) {
            if (statusCode.equals("403") || statusCode.equals("406")) {
              EInvoiceRegisterActivity.sendEmailCode(activity);
            } else if (statusCode.equals("-1")) {
              EInvoiceRegisterActivity.showTimeoutDialog(activity);
            }
          } else {
            EInvoiceRegisterActivity.hideKeyboard(activity);
            // registered is reset on this path. RegisterVerifyCallback sets it true on its own
            // path.
            activity.registered = false;
            EInvoiceRegisterActivity.showStepThree(activity);
            EInvoiceRegisterActivity.saveState(activity);
          }
        });
      } else {
        PrefsHelper.showNotice(activity, "請確認Email輸入格式是否正確");
      }
    } else if (activity.step == 3 &&
               activity.inputField.getText().toString().length() > 3) {
      // Reached only with at least 4 characters, the same threshold at which RegisterInputWatcher
      // enables the button.
      activity.pendingCode = activity.inputField.getText().toString();
      EInvoiceRegisterActivity.showProgress(activity, "與財政部驗證中...");
      EInvoiceHelper helper = new EInvoiceHelper(activity);
      helper.verifyCode(activity, activity.mobile, activity.pendingCode, new RegisterCarrierCallback(this));
    }
  }
}
