/*
 * Screen for binding a cell-phone barcode with a verification code. onViewClicked dispatches by
 * view id. The bind case validates both inputs locally, then passes them to
 * EInvoiceHelper.bindBarcode. Its callback either shows an error dialog or posts a BindTask to the
 * UI thread. The back view and the back key finish the screen, and FAQ opens EInvoiceDescActivity.
 */
package valneria.viewcontroller.einvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import valneria.helper.einvoice.EInvoiceHelper;

import app.analytics.EventTracker;
import app.theme.BaseActivity;
import app.date.DialogHelper;
import app.date.PrefsHelper;
import app.einvoice.listeners.BindTask;

public class EInvoiceBindActivity extends BaseActivity {
    /**
     * Assigned by the generated binding when ButterKnife.bind runs in onCreate; null before that
     * and after unbind.
     */
    public EditText mEditCellPhone;
    public EditText mEditVerify;
    public Button mBtnBind;

    /**
     * Delegates to finishActivity on the given instance.
     */
    public static void closeActivity(EInvoiceBindActivity activity) {
        activity.finishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_einvoice_bind);
        // Must follow setContentView, because the binding looks up views in the content just set.
        // The edit fields stay null until this runs.
        ButterKnife.bind(this);
        EventTracker.trackScreen(this, "手機條碼綁定頁面");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        // Vibrates on every click, including ids the switch ignores.
        main.vibrate2(this);
        switch (view.getId()) {
            default:
                break;
            case R.id.btn_back:
                finishActivity();
                break;
            case R.id.btn_bind:
                bindInvoice();
                break;
            case R.id.btn_faq:
                Intent intent = new Intent();
                intent.setClass(this, EInvoiceDescActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press finishes the screen; repeats from holding the key
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void finishActivity() {
        this.finish();
    }

    public final void bindInvoice() {
        String cellPhone = mEditCellPhone.getText().toString();
        String verfiyCode = mEditVerify.getText().toString();
        // The cell phone is checked first, so when both inputs are bad only the phone toast
        // appears. The code must pass isBlank and be at least four characters long, so "123" is
        // rejected and "1234" passes.
        if (PrefsHelper.isBlank(cellPhone) || !PrefsHelper.isCellPhoneBarcode(cellPhone))
            PrefsHelper.showToast(this, getString(R.string.einv_plz_cellphone));
        else if (PrefsHelper.isBlank(verfiyCode) || verfiyCode.length() < 4)
            PrefsHelper.showToast(this, getString(R.string.einv_plz_verify));
        else {// 把手機條碼和驗證碼拿去綁
            EInvoiceHelper helper = new EInvoiceHelper(this);
            helper.bindBarcode(this, cellPhone, verfiyCode,
                    (statSuccess, resultMessage) -> {

                        // On success, the result message and the typed verification code go to
                        // showBindResult. On failure, the message is shown in a dialog.
                        if (statSuccess)
                            showBindResult(resultMessage, verfiyCode);
                        else
                            DialogHelper.showMessageDialog(EInvoiceBindActivity.this, getString(R.string.dlg_default_title), resultMessage);
                    });
        }
    }

    public final void showBindResult(String cellPhone, String verifycode) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it there, so the callback's thread does not matter.
        runOnUiThread(new BindTask(EInvoiceBindActivity.this, cellPhone, verifycode));
    }
}
