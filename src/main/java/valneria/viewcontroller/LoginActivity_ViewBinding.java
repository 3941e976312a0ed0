/*
 * Binds LoginActivity's views for ButterKnife. The constructor looks up each required view in the
 * source view, stores it in the activity's fields, and gives each clickable view a listener object
 * built from this binding and the target. unbind undoes this exactly once: it clears the target's
 * fields, removes the click listeners and drops the views it kept.
 */
package valneria.viewcontroller;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.listeners.LoginBackClickListener;
import app.listeners.LoginBottomFuncClickListener;
import app.listeners.LoginFacebookClickListener;
import app.listeners.LoginForgiveClickListener;
import app.listeners.LoginGoogleplusClickListener;
import app.listeners.LoginNormalClickListener;
import app.listeners.LoginTermsClickListener;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    public LoginActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the target's
     * fields are nulled. btn_back has no field on the activity, so viewBtnBack is the only
     * reference to it.
     */
    public View viewTextForgive;
    public View viewBtnNormal;
    public View viewBtnGoogleplus;
    public View viewBtnFacebook;
    public View viewTextBottomFunc;
    public View viewTextTerms2;
    public View viewBtnBack;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field in its message, when the id is absent or
        // the view has another type, so the layout and the field types must stay in step.
        target.mTextTitlePage = Utils.findRequiredViewAsType(source, R.id.text_title_page, "field 'mTextTitlePage'", TextView.class);
        target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        target.mEditPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edit_password_again, "field 'mEditPasswordAgain'", EditText.class);

        // Clickable views are found untyped first, so the same View can be cast for the field,
        // kept for unbind, and given its listener.
        View textForgiveView = Utils.findRequiredView(source, R.id.text_forgive, "field 'mTextForgive' and method 'onViewClicked'");
        target.mTextForgive = Utils.castView(textForgiveView, R.id.text_forgive, "field 'mTextForgive'", TextView.class);
        viewTextForgive = textForgiveView;
        // Each listener receives both this binding and the target activity.
        textForgiveView.setOnClickListener(new LoginForgiveClickListener(this, target));

        View btnNormal = Utils.findRequiredView(source, R.id.btn_normal, "field 'mBtnNormal' and method 'onViewClicked'");
        target.mBtnNormal = Utils.castView(btnNormal, R.id.btn_normal, "field 'mBtnNormal'", Button.class);
        viewBtnNormal = btnNormal;
        btnNormal.setOnClickListener(new LoginNormalClickListener(this, target));

        View btnGoogleplus = Utils.findRequiredView(source, R.id.btn_googleplus, "field 'mBtnGoogleplus' and method 'onViewClicked'");
        target.mBtnGoogleplus = Utils.castView(btnGoogleplus, R.id.btn_googleplus, "field 'mBtnGoogleplus'", Button.class);
        viewBtnGoogleplus = btnGoogleplus;
        btnGoogleplus.setOnClickListener(new LoginGoogleplusClickListener(this, target));

        View btnFacebook = Utils.findRequiredView(source, R.id.btn_facebook, "field 'mBtnFacebook' and method 'onViewClicked'");
        target.mBtnFacebook = Utils.castView(btnFacebook, R.id.btn_facebook, "field 'mBtnFacebook'", Button.class);
        viewBtnFacebook = btnFacebook;
        btnFacebook.setOnClickListener(new LoginFacebookClickListener(this, target));

        View textBottomFunc = Utils.findRequiredView(source, R.id.text_bottom_func, "field 'mTextBottomFunc' and method 'onViewClicked'");
        target.mTextBottomFunc = Utils.castView(textBottomFunc, R.id.text_bottom_func, "field 'mTextBottomFunc'", TextView.class);
        viewTextBottomFunc = textBottomFunc;
        textBottomFunc.setOnClickListener(new LoginBottomFuncClickListener(this, target));

        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", LinearLayout.class);
        target.mCheckTerms = Utils.findRequiredViewAsType(source, R.id.check_terms, "field 'mCheckTerms'", CheckBox.class);
        target.mGroupPasswordAgain = Utils.findRequiredViewAsType(source, R.id.group_password_again, "field 'mGroupPasswordAgain'", RelativeLayout.class);

        View textTerms2 = Utils.findRequiredView(source, R.id.text_terms2, "field 'mTextTerms2' and method 'onViewClicked'");
        target.mTextTerms2 = Utils.castView(textTerms2, R.id.text_terms2, "field 'mTextTerms2'", TextView.class);
        viewTextTerms2 = textTerms2;
        textTerms2.setOnClickListener(new LoginTermsClickListener(this, target));

        target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mImageLogo'", ImageView.class);

        // The back button is only found, kept and given a click listener; there is no field on the
        // activity to assign.
        View btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = btnBack;
        btnBack.setOnClickListener(new LoginBackClickListener(this, target));
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the first has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above trips on any later call even if
        // a step below throws.
        this.target = null;

        target.mTextTitlePage = null;
        target.mEditAccount = null;
        target.mEditPassword = null;
        target.mEditPasswordAgain = null;
        target.mTextForgive = null;
        target.mBtnNormal = null;
        target.mBtnGoogleplus = null;
        target.mBtnFacebook = null;
        target.mTextBottomFunc = null;
        target.mRoot = null;
        target.mCheckTerms = null;
        target.mGroupPasswordAgain = null;
        target.mTextTerms2 = null;
        target.mImageLogo = null;

        // Listeners are removed through the kept references, not through the target's fields,
        // which were just set to null.
        viewTextForgive.setOnClickListener(null);
        viewTextForgive = null;
        viewBtnNormal.setOnClickListener(null);
        viewBtnNormal = null;
        viewBtnGoogleplus.setOnClickListener(null);
        viewBtnGoogleplus = null;
        viewBtnFacebook.setOnClickListener(null);
        viewBtnFacebook = null;
        viewTextBottomFunc.setOnClickListener(null);
        viewTextBottomFunc = null;
        viewTextTerms2.setOnClickListener(null);
        viewTextTerms2 = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
