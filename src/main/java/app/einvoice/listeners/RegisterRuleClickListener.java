package app.einvoice.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import valneria.viewcontroller.einvoice.EInvoiceRegisterActivity;

public class RegisterRuleClickListener implements View.OnClickListener {
  public final EInvoiceRegisterActivity activity;

  public RegisterRuleClickListener(EInvoiceRegisterActivity activity) {
    this.activity = activity;
  }

  /**
   * Opens the terms the user agrees to at step 3 in the browser: the same policy page the login
   * screen links, since the phone number also serves as the member account.
   */
  @Override
  public void onClick(View v) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/policy")));
  }
}
