package app.einvoice.listeners;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

import java.util.TimerTask;

public class RegisterTickerTask extends TimerTask {
  public final EInvoiceRegisterActivity activity;

  public RegisterTickerTask(EInvoiceRegisterActivity activity) { this.activity = activity; }

  @Override
  public void run() {
    // Timer threads cannot touch views, so the update goes through activity.h.
    activity.h.post(new RegisterTickerRunnable(this));
  }
}
