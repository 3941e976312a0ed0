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

import c.a.c_2;

import com.lib.valneria.R;

import app.listeners.LoginBackClickListener;
import app.listeners.LoginBottomFuncClickListener;
import app.listeners.LoginFacebookClickListener;
import app.listeners.LoginForgiveClickListener;
import app.listeners.LoginGoogleplusClickListener;
import app.listeners.LoginNormalClickListener;
import app.listeners.LoginTermsClickListener;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public View viewTextForgive;
    public View viewBtnNormal;
    public View viewBtnGoogleplus;
    public View viewBtnFacebook;
    public View viewTextBottomFunc;
    public View viewTextTerms2;
    public View viewBtnBack;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.mTextTitlePage = c_2.b(source, R.id.text_title_page, "field 'mTextTitlePage'", TextView.class);
        target.mEditAccount = c_2.b(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
        target.mEditPassword = c_2.b(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        target.mEditPasswordAgain = c_2.b(source, R.id.edit_password_again, "field 'mEditPasswordAgain'", EditText.class);

        View textForgiveView = c_2.a(source, R.id.text_forgive, "field 'mTextForgive' and method 'onViewClicked'");
        target.mTextForgive = c_2.a(textForgiveView, R.id.text_forgive, "field 'mTextForgive'", TextView.class);
        viewTextForgive = textForgiveView;
        textForgiveView.setOnClickListener(new LoginForgiveClickListener(this, target));

        View btnNormal = c_2.a(source, R.id.btn_normal, "field 'mBtnNormal' and method 'onViewClicked'");
        target.mBtnNormal = c_2.a(btnNormal, R.id.btn_normal, "field 'mBtnNormal'", Button.class);
        viewBtnNormal = btnNormal;
        btnNormal.setOnClickListener(new LoginNormalClickListener(this, target));

        View btnGoogleplus = c_2.a(source, R.id.btn_googleplus, "field 'mBtnGoogleplus' and method 'onViewClicked'");
        target.mBtnGoogleplus = c_2.a(btnGoogleplus, R.id.btn_googleplus, "field 'mBtnGoogleplus'", Button.class);
        viewBtnGoogleplus = btnGoogleplus;
        btnGoogleplus.setOnClickListener(new LoginGoogleplusClickListener(this, target));

        View btnFacebook = c_2.a(source, R.id.btn_facebook, "field 'mBtnFacebook' and method 'onViewClicked'");
        target.mBtnFacebook = c_2.a(btnFacebook, R.id.btn_facebook, "field 'mBtnFacebook'", Button.class);
        viewBtnFacebook = btnFacebook;
        btnFacebook.setOnClickListener(new LoginFacebookClickListener(this, target));

        View textBottomFunc = c_2.a(source, R.id.text_bottom_func, "field 'mTextBottomFunc' and method 'onViewClicked'");
        target.mTextBottomFunc = c_2.a(textBottomFunc, R.id.text_bottom_func, "field 'mTextBottomFunc'", TextView.class);
        viewTextBottomFunc = textBottomFunc;
        textBottomFunc.setOnClickListener(new LoginBottomFuncClickListener(this, target));

        target.mRoot = c_2.b(source, R.id.root, "field 'mRoot'", LinearLayout.class);
        target.mCheckTerms = c_2.b(source, R.id.check_terms, "field 'mCheckTerms'", CheckBox.class);
        target.mGroupPasswordAgain = c_2.b(source, R.id.group_password_again, "field 'mGroupPasswordAgain'", RelativeLayout.class);

        View textTerms2 = c_2.a(source, R.id.text_terms2, "field 'mTextTerms2' and method 'onViewClicked'");
        target.mTextTerms2 = c_2.a(textTerms2, R.id.text_terms2, "field 'mTextTerms2'", TextView.class);
        viewTextTerms2 = textTerms2;
        textTerms2.setOnClickListener(new LoginTermsClickListener(this, target));

        target.mImageLogo = c_2.b(source, R.id.logo, "field 'mImageLogo'", ImageView.class);

        View btnBack = c_2.a(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = btnBack;
        btnBack.setOnClickListener(new LoginBackClickListener(this, target));
    }

    @Override
    public void a() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
