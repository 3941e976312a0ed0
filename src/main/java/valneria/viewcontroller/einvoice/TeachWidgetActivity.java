/*
 * Shows a static help layout and closes on the back button. ButterKnife.bind connects that button
 * through TeachWidgetActivity_ViewBinding.
 */
package valneria.viewcontroller.einvoice;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.theme.BaseActivity;

public class TeachWidgetActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_widget);
        ButterKnife.bind(this);
    }

    /**
     * Vibrates through main.vibrate2, then finishes the activity.
     */
    public void onViewClicked() {
        main.vibrate2(this);
        finish();
    }
}
