/*
 * Carries the bind screen and the two codes the user entered. When run, it asks FeatureGate to
 * confirm a subscription and passes itself to BindResultCallback, which reads these three fields
 * to store the codes.
 */
package app.einvoice.listeners;

import valneria.viewcontroller.einvoice.EInvoiceBindActivity;

import app.core.feature.FeatureGate;

public class BindTask implements Runnable {
    public final EInvoiceBindActivity activity;
    public final String mobileCode;
    public final String verifyCode;

    public BindTask(EInvoiceBindActivity bindActivity, String mobileCode, String verifyCode) {
        this.activity = bindActivity;
        this.mobileCode = mobileCode;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        // The task is skipped when there is no screen or it is finishing, so no dialog or save
        // runs against a closing activity.
        if (activity != null && !activity.isFinishing()) {
            new FeatureGate(activity).ensureSubscription(new BindResultCallback(this));
        }
    }
}
