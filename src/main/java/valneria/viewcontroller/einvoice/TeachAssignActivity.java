/*
 * Shows two help texts built from HTML string resources, with clickable links, and closes on the
 * back button. ButterKnife.bind fills the two TextView fields through
 * TeachAssignActivity_ViewBinding, which also routes the back button to onViewClicked.
 */
package valneria.viewcontroller.einvoice;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.theme.BaseActivity;

public class TeachAssignActivity extends BaseActivity {

    public TextView mTextMessage1;
    public TextView mTextMessage2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_assign);
        // This must follow setContentView, because binding looks up the views in the layout that
        // was just inflated.
        ButterKnife.bind(this);
        mTextMessage1.setText(Html.fromHtml(getString(R.string.str_teach_assign1)));
        mTextMessage2.setText(Html.fromHtml(getString(R.string.str_teach_assign2)));
        // LinkMovementMethod makes links in the parsed HTML respond to taps.
        mTextMessage1.setMovementMethod(LinkMovementMethod.getInstance());
        mTextMessage2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called from the back button's listener: it vibrates through main.vibrate2, then closes the
     * activity.
     */
    public void onViewClicked() {
        main.vibrate2(this);
        finish();
    }


}
