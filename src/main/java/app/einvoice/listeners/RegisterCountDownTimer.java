/*
 * Drives the registration waiting screen: each tick advances the progress bar and picks a status
 * message by how far it has got, and the last stage reveals resendOTPTextView.
 */
package app.einvoice.listeners;

import android.os.CountDownTimer;
import android.view.View;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterCountDownTimer extends CountDownTimer {
  public final EInvoiceRegisterActivity activity;

  public RegisterCountDownTimer(EInvoiceRegisterActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Maps the elapsed part of the 50 s countdown onto a 0..200 progress range
    activity.progressBar.setProgress((int) (50000 - millisUntilFinished) * 200 / 50000);
    // Up to 60 the first message shows, from 61 to 120 the second, and above that the third plus
    // the resend view; for example, 20000 ms left gives 30000*200/50000 = 120, still the second.
    if (activity.progressBar.getProgress() <= 60)
      activity.countDown_Text.setText("資訊處理中...");
    else if (activity.progressBar.getProgress() <= 120)
      activity.countDown_Text.setText("財政部連線中...");
    else {
      activity.countDown_Text.setText("簡訊驗證碼寄送中...");
      activity.resendOTPTextView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onFinish() {
    activity.progressBar.setProgress(200);
  }
}
