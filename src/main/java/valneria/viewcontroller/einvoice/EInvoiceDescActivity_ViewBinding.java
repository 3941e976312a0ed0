/*
 * Binds EInvoiceDescActivity's layout. The constructor looks up twenty views by id and stores them
 * in the activity's fields. It also attaches click listeners to the four index buttons and the
 * back view, keeping those five views so unbind can detach them. unbind nulls its target, clears
 * all twenty activity fields and removes the five listeners, and it throws if called again. Every
 * lookup is required, so the layout must contain each id with a matching view type or construction
 * fails.
 */
package valneria.viewcontroller.einvoice;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.einvoice.listeners.DescIndex1ClickListener;
import app.einvoice.listeners.DescIndex2ClickListener;
import app.einvoice.listeners.DescIndex3ClickListener;
import app.einvoice.listeners.DescIndex4ClickListener;
import app.einvoice.listeners.DescBackClickListener;

public class EInvoiceDescActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at unbind; the null also marks the binding as already
     * cleared.
     */
    public EInvoiceDescActivity target;

    /**
     * Views that hold the five listeners. The back view has no field on the activity, so this is
     * its only reference here.
     */
    public View viewBtnIndex1;

    public View viewBtnIndex2;

    public View viewBtnIndex3;

    public View viewBtnIndex4;

    public View viewBtnBack;

    public EInvoiceDescActivity_ViewBinding(final EInvoiceDescActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", RelativeLayout.class);
        // Each index button is fetched once, cast for the activity field, then given its listener,
        // so the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.btn_index1, "field 'mBtnIndex1' and method 'onViewClicked'");
        target.mBtnIndex1 = Utils.castView(view, R.id.btn_index1, "field 'mBtnIndex1'", Button.class);
        viewBtnIndex1 = view;
        view.setOnClickListener(new DescIndex1ClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_index2, "field 'mBtnIndex2' and method 'onViewClicked'");
        target.mBtnIndex2 = Utils.castView(view, R.id.btn_index2, "field 'mBtnIndex2'", Button.class);
        viewBtnIndex2 = view;
        view.setOnClickListener(new DescIndex2ClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_index3, "field 'mBtnIndex3' and method 'onViewClicked'");
        target.mBtnIndex3 = Utils.castView(view, R.id.btn_index3, "field 'mBtnIndex3'", Button.class);
        viewBtnIndex3 = view;
        view.setOnClickListener(new DescIndex3ClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_index4, "field 'mBtnIndex4' and method 'onViewClicked'");
        target.mBtnIndex4 = Utils.castView(view, R.id.btn_index4, "field 'mBtnIndex4'", Button.class);
        viewBtnIndex4 = view;
        // The fourth index uses DescIndex4ClickListener instead of a numbered
        // DescActivityClickListener. It is detached in unbind the same way as the other three.
        view.setOnClickListener(new DescIndex4ClickListener(this, target));
        // These views get no listeners. The activity uses mGroup1 to mGroup3, mGroupQA and
        // mScrollview as scroll targets, and mTextQA1 and mTextPay1 for the HTML text set in
        // onCreate.
        target.mGroup1 = Utils.findRequiredViewAsType(source, R.id.group1, "field 'mGroup1'", LinearLayout.class);
        target.mGroup2 = Utils.findRequiredViewAsType(source, R.id.group2, "field 'mGroup2'", LinearLayout.class);
        target.mGroup3 = Utils.findRequiredViewAsType(source, R.id.group3, "field 'mGroup3'", LinearLayout.class);
        target.mTextQa = Utils.findRequiredViewAsType(source, R.id.text_qa, "field 'mTextQa'", TextView.class);
        target.mGroup4 = Utils.findRequiredViewAsType(source, R.id.group4, "field 'mGroup4'", LinearLayout.class);
        target.mGroup5 = Utils.findRequiredViewAsType(source, R.id.group5, "field 'mGroup5'", LinearLayout.class);
        target.mGroup6 = Utils.findRequiredViewAsType(source, R.id.group6, "field 'mGroup6'", LinearLayout.class);
        target.mGroup7 = Utils.findRequiredViewAsType(source, R.id.group7, "field 'mGroup7'", LinearLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
        target.mGroupQA = Utils.findRequiredViewAsType(source, R.id.groupQA, "field 'mGroupQA'", LinearLayout.class);
        target.mTextQA1 = Utils.findRequiredViewAsType(source, R.id.text_qa1, "field 'mTextQA1'", TextView.class);
        // The field mTextPay1 is bound to id text_pay, not to a numbered id.
        target.mTextPay1 = Utils.findRequiredViewAsType(source, R.id.text_pay, "field 'mTextPay1'", TextView.class);
        // Back is bound last and only for clicks; it is the fifth view whose listener unbind
        // detaches.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new DescBackClickListener(this, target));
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so a repeated call throws before touching
        // any view.
        EInvoiceDescActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTextTitle = null;
        target.mHeader = null;
        target.mBtnIndex1 = null;
        target.mBtnIndex2 = null;
        target.mBtnIndex3 = null;
        target.mBtnIndex4 = null;
        target.mGroup1 = null;
        target.mGroup2 = null;
        target.mGroup3 = null;
        target.mTextQa = null;
        target.mGroup4 = null;
        target.mGroup5 = null;
        target.mGroup6 = null;
        target.mGroup7 = null;
        target.mContainer = null;
        target.mRoot = null;
        target.mScrollview = null;
        target.mGroupQA = null;
        target.mTextQA1 = null;
        target.mTextPay1 = null;

        // Listeners are removed before the references are dropped. After this, clicks on these
        // views no longer reach the listeners built for the activity.
        viewBtnIndex1.setOnClickListener(null);
        viewBtnIndex1 = null;
        viewBtnIndex2.setOnClickListener(null);
        viewBtnIndex2 = null;
        viewBtnIndex3.setOnClickListener(null);
        viewBtnIndex3 = null;
        viewBtnIndex4.setOnClickListener(null);
        viewBtnIndex4 = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
