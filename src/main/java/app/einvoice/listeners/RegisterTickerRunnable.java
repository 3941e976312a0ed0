/*
 * Shows one waiting message per run: sec_count modulo the array length picks the entry, so with 4
 * messages a count of 5 shows index 1, then sec_count is incremented.
 */
package app.einvoice.listeners;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterTickerRunnable implements Runnable {
  public final RegisterTickerTask task;

  public RegisterTickerRunnable(RegisterTickerTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // Cycles through the waiting messages, one per tick
    task.activity.bullShitTextView.setText(task.activity.bullshit_content[task.activity.sec_count % task
                                                                                           .activity.bullshit_content.length]);
    task.activity.sec_count++;
  }
}
