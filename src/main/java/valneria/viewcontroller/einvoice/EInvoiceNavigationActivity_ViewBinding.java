/*
 * Binds EInvoiceNavigationActivity to its layout. The two apply images go into the activity's
 * fields. The back, FAQ, no-apply and yes-apply views each get a click listener built with this
 * binding and the activity. The activity has no fields for those four views, so this binding keeps
 * them in its own fields for unbind to detach. unbind clears the image fields and the listeners,
 * and it throws on a second call.
 */
package valneria.viewcontroller.einvoice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.einvoice.listeners.EInvoiceNavBackClickListener;
import app.einvoice.listeners.EInvoiceNavFaqClickListener;
import app.einvoice.listeners.EInvoiceNavNoApplyClickListener;
import app.einvoice.listeners.EInvoiceNavYesApplyClickListener;

public class EInvoiceNavigationActivity_ViewBinding implements Unbinder {
    public EInvoiceNavigationActivity target;

    public View viewBtnBack;

    public View viewBtnFaq;

    public View viewBtnNoApply;

    public View viewBtnYesApply;

    public EInvoiceNavigationActivity_ViewBinding(final EInvoiceNavigationActivity target,
                                                  View source) {
        this.target = target;

        View view;
        // Required lookups: a layout that lacks either image id, or holds another view type there,
        // makes construction throw.
        target.mImgYesApply = Utils.findRequiredViewAsType(source, R.id.img_yes_apply, "field 'mImgYesApply'",
                ImageView.class);
        target.mImgNoApply = Utils.findRequiredViewAsType(source, R.id.img_no_apply, "field 'mImgNoApply'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new EInvoiceNavBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_faq, "method 'onViewClicked'");
        viewBtnFaq = view;
        view.setOnClickListener(new EInvoiceNavFaqClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_no_apply, "method 'onViewClicked'");
        viewBtnNoApply = view;
        view.setOnClickListener(new EInvoiceNavNoApplyClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_yes_apply, "method 'onViewClicked'");
        viewBtnYesApply = view;
        view.setOnClickListener(new EInvoiceNavYesApplyClickListener(this, target));
    }

    @Override
    public void unbind() {
        EInvoiceNavigationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later unbind hits the exception above instead of calling
        // setOnClickListener on references this binding has already nulled.
        this.target = null;

        target.mImgYesApply = null;
        target.mImgNoApply = null;

        // Each listener is detached before its reference is dropped, so later clicks on these
        // views stop reaching the listeners built for the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnFaq.setOnClickListener(null);
        viewBtnFaq = null;
        viewBtnNoApply.setOnClickListener(null);
        viewBtnNoApply = null;
        viewBtnYesApply.setOnClickListener(null);
        viewBtnYesApply = null;
    }
}
