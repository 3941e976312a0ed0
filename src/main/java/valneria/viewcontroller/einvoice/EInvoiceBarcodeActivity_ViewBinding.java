/*
 * Wires an EInvoiceBarcodeActivity to its inflated layout. The constructor looks up each required
 * view under the source root and stores the typed ones in the activity's public fields. It also
 * attaches a click listener to seven of those views and keeps its own reference to each one.
 * unbind reverses this: it clears the activity's fields, then detaches and drops the seven
 * listeners. The constructor must run before unbind, and unbind works only once per instance,
 * since a second call throws.
 */
package valneria.viewcontroller.einvoice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.einvoice.listeners.BarcodeTeachWidgetClickListener;
import app.einvoice.listeners.BarcodeTeachAssignClickListener;
import app.einvoice.listeners.BarcodeUnbindClickListener;
import app.einvoice.listeners.BarcodeChoiceDateClickListener;
import app.einvoice.listeners.BarcodeBackClickListener;
import app.einvoice.listeners.BarcodeFaqClickListener;
import app.einvoice.listeners.BarcodeSyncClickListener;

public class EInvoiceBarcodeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and later uses that null to
     * detect a repeated call.
     */
    public EInvoiceBarcodeActivity target;

    /**
     * These seven fields hold the views that received click listeners so unbind can detach them.
     * Back, FAQ and sync have no matching field on the activity, so these are their only
     * references.
     */
    public View viewBtnChoiceDate;

    public View viewTextTeachWidget;

    public View viewTextTeachAssign;

    public View viewTextUnbind;

    public View viewBtnSync;

    public View viewBtnBack;

    public View viewBtnFaq;

    public EInvoiceBarcodeActivity_ViewBinding(final EInvoiceBarcodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing under source or the view has
        // another type. The quoted description is what appears in that error.
        target.mImgBarcode = Utils.findRequiredViewAsType(source, R.id.img_barcode, "field 'mImgBarcode'", ImageView.class);
        target.mTextBarcode = Utils.findRequiredViewAsType(source, R.id.text_barcode, "field 'mTextBarcode'", TextView.class);
        target.mTextSyncTime = Utils.findRequiredViewAsType(source, R.id.text_sync_time, "field 'mTextSyncTime'", TextView.class);
        // A clickable view is fetched once and then cast for the activity field, so the field and
        // the listener refer to the same view instance.
        view = Utils.findRequiredView(source, R.id.text_teach_widget, "field 'mTextTeachWidget' and method 'onViewClicked'");
        target.mTextTeachWidget = Utils.castView(view, R.id.text_teach_widget, "field 'mTextTeachWidget'", TextView.class);
        viewTextTeachWidget = view;
        // Each listener is built with both this binding and the activity.
        view.setOnClickListener(new BarcodeTeachWidgetClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.text_teach_assign, "field 'mTextTeachAssign' and method 'onViewClicked'");
        target.mTextTeachAssign = Utils.castView(view, R.id.text_teach_assign, "field 'mTextTeachAssign'", TextView.class);
        viewTextTeachAssign = view;
        view.setOnClickListener(new BarcodeTeachAssignClickListener(this, target));
        // The two switches are only assigned to fields; this binding attaches no listener to them.
        target.mSwitchBrightness = Utils.findRequiredViewAsType(source, R.id.switch_brightness, "field 'mSwitchBrightness'", SwitchCompat.class);
        target.mSwitchAutosync = Utils.findRequiredViewAsType(source, R.id.switch_autosync, "field 'mSwitchAutosync'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.text_unbind, "field 'mTextUnbind' and method 'onViewClicked'");
        target.mTextUnbind = Utils.castView(view, R.id.text_unbind, "field 'mTextUnbind'", TextView.class);
        viewTextUnbind = view;
        view.setOnClickListener(new BarcodeUnbindClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_choice_date, "field 'mBtnChoiceDate' and method 'onViewClicked'");
        target.mBtnChoiceDate = Utils.castView(view, R.id.btn_choice_date, "field 'mBtnChoiceDate'", Button.class);
        viewBtnChoiceDate = view;
        view.setOnClickListener(new BarcodeChoiceDateClickListener(this, target));
        // Back, FAQ and sync are bound only for clicks, and the activity gets no field for them.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new BarcodeBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_faq, "method 'onViewClicked'");
        viewBtnFaq = view;
        view.setOnClickListener(new BarcodeFaqClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_sync, "method 'onViewClicked'");
        viewBtnSync = view;
        view.setOnClickListener(new BarcodeSyncClickListener(this, target));
    }

    @Override
    public void unbind() {
        // Reads the target into a local so the instance field can be nulled before clearing, which
        // makes any later call throw.
        EInvoiceBarcodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgBarcode = null;
        target.mTextBarcode = null;
        target.mTextSyncTime = null;
        target.mTextTeachWidget = null;
        target.mTextTeachAssign = null;
        target.mSwitchBrightness = null;
        target.mSwitchAutosync = null;
        target.mTextUnbind = null;
        target.mBtnChoiceDate = null;

        // Each listener is detached before its view reference is dropped. Without this, later
        // clicks on a still-attached view would keep invoking the listener built for this
        // activity.
        viewTextTeachWidget.setOnClickListener(null);
        viewTextTeachWidget = null;
        viewTextTeachAssign.setOnClickListener(null);
        viewTextTeachAssign = null;
        viewTextUnbind.setOnClickListener(null);
        viewTextUnbind = null;
        viewBtnChoiceDate.setOnClickListener(null);
        viewBtnChoiceDate = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnFaq.setOnClickListener(null);
        viewBtnFaq = null;
        viewBtnSync.setOnClickListener(null);
        viewBtnSync = null;
    }
}
