/*
 * Connects EInvoiceBindActivity to its layout. The constructor fills the two edit fields and the
 * bind button field, and attaches listeners to the bind, back and FAQ views, keeping each view in
 * a field of its own. unbind clears the three activity fields and detaches all three listeners. It
 * may be called only once, because the null target marks the binding as cleared.
 */
package valneria.viewcontroller.einvoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.einvoice.listeners.BindInvoiceClickListener;
import app.einvoice.listeners.BindBackClickListener;
import app.einvoice.listeners.BindFaqClickListener;

public class EInvoiceBindActivity_ViewBinding implements Unbinder {
    public EInvoiceBindActivity target;

    public View viewBtnBind;

    public View viewBtnBack;

    public View viewBtnFaq;

    public EInvoiceBindActivity_ViewBinding(final EInvoiceBindActivity target, View source) {
        this.target = target;

        View view;
        target.mEditCellPhone = Utils.findRequiredViewAsType(source, R.id.edit_cellphone, "field 'mEditCellPhone'", EditText.class);
        target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
        // The bind button is fetched once and used for both the activity field and the listener,
        // so both refer to the same view.
        view = Utils.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onViewClicked'");
        target.mBtnBind = Utils.castView(view, R.id.btn_bind, "field 'mBtnBind'", Button.class);
        viewBtnBind = view;
        view.setOnClickListener(new BindInvoiceClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new BindBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_faq, "method 'onViewClicked'");
        viewBtnFaq = view;
        view.setOnClickListener(new BindFaqClickListener(this, target));
    }

    @Override
    public void unbind() {
        EInvoiceBindActivity target = this.target;
        // A second unbind finds target null and throws instead of touching views that were already
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEditCellPhone = null;
        target.mEditVerify = null;
        target.mBtnBind = null;

        viewBtnBind.setOnClickListener(null);
        viewBtnBind = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnFaq.setOnClickListener(null);
        viewBtnFaq = null;
    }
}
