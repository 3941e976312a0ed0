/*
 * Entry screen asking whether the user already has a phone barcode. Yes opens
 * EInvoiceBindActivity, no opens EInvoiceRegisterActivity and FAQ opens EInvoiceDescActivity, each
 * with request code 1001. When a child returns RESULT_OK, this screen also sets RESULT_OK and
 * finishes, passing the success on to its own caller.
 */
package valneria.viewcontroller.einvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lib.valneria.R;

import app.theme.BaseActivity;
import app.theme.ThemeUtil;

public class EInvoiceNavigationActivity extends BaseActivity {

    public ImageView mImgYesApply;
    public ImageView mImgNoApply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_navigation);
        ButterKnife.bind(this);
        updateApplyImages();
    }

    public final void updateApplyImages() {
        // Images are replaced only when the theme is not light; otherwise the layout's own images
        // stay.
        if (!ThemeUtil.isLightTheme()) {
            mImgYesApply.setImageResource(R.drawable.yes_apply_dark_theme);
            mImgNoApply.setImageResource(R.drawable.no_apply_dark_theme);
        }
    }

    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_faq:
                intent = new Intent();
                intent.setClass(this, EInvoiceDescActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.btn_yes_apply:
                intent = new Intent();
                intent.setClass(this, EInvoiceBindActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.btn_no_apply:
                intent = new Intent();
                intent.setClass(this, EInvoiceRegisterActivity.class);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so RESULT_OK from any child started here closes this
        // screen.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            this.finish();
        }
    }
}
