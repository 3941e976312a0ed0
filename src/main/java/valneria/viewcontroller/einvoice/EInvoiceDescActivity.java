/*
 * Help screen for the phone barcode. onCreate binds the layout, fills two text views with HTML
 * that colors key phrases, and records a screen view. Four index buttons scroll to a section:
 * onViewClicked picks the target group, and scrollToView sums that group's offsets up to the
 * ScrollView through computeOffset, then smooth-scrolls there. The back view finishes the screen.
 */
package valneria.viewcontroller.einvoice;

import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lib.valneria.R;
import com.lib.valneria.main;

import app.analytics.EventTracker;
import app.theme.BaseActivity;

public class EInvoiceDescActivity extends BaseActivity {
    public TextView mTextTitle;
    public RelativeLayout mHeader;
    public Button mBtnIndex1;
    public Button mBtnIndex2;
    public Button mBtnIndex3;
    public Button mBtnIndex4;
    public LinearLayout mGroup1;
    public LinearLayout mGroup2;
    public LinearLayout mGroup3;
    public TextView mTextQa;
    public LinearLayout mGroup4;
    public LinearLayout mGroup5;
    public LinearLayout mGroup6;
    public LinearLayout mGroup7;
    public LinearLayout mContainer;
    public LinearLayout mRoot;
    public ScrollView mScrollview;
    public LinearLayout mGroupQA;
    public TextView mTextQA1;
    public TextView mTextPay1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_einvoice_desc);
        // Must come before the setText calls below, which use fields that the binding fills.
        ButterKnife.bind(this);

        String payStr = "目前行動載具可整合的付款工具有：" +
                "<font color='#F00000'>信用卡、金融卡、iCash、悠遊卡、一卡通、台灣智慧卡</font>" +
                "…等，可說是應有盡有！";
        // Html.fromHtml turns the font tags into colored spans; a plain setText would show the
        // tags literally.
        mTextPay1.setText(Html.fromHtml(payStr));
        payStr = "由於消費紀錄是從財政部獲得，因此要先等商家將發票上傳至財政部，ValneRia " +
                "才可接收到消費資訊。財政部規定店家上傳紀錄的時間是 48  小時內，因此<font color='#F00000'>記錄最" +
                "慢 48 小時後就會匯入 ValneRia</font>。所以如果按下同步卻還沒看到消費紀錄，不需要太" +
                "擔心～";
        mTextQA1.setText(Html.fromHtml(payStr));
        EventTracker.trackScreen(this, "手機條碼說明頁面");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        main.vibrate2(this);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_index1:
                scrollToView(mScrollview, mGroup1);
                break;
            case R.id.btn_index2:
                scrollToView(mScrollview, mGroup2);
                break;
            case R.id.btn_index3:
                scrollToView(mScrollview, mGroup3);
                break;
            case R.id.btn_index4:
                // The fourth index jumps to mGroupQA, not mGroup4.
                scrollToView(mScrollview, mGroupQA);
                break;
        }
    }

    public final void scrollToView(final ScrollView scrollView, View targetView) {
        // The point starts at 0,0 and collects the offset, and only y is used because the scroll
        // is vertical. Example: a group at top 40 inside a container at top 200 that sits directly
        // in the scroll view yields y = 240.
        Point relativePoint = new Point();
        computeOffset(scrollView, targetView.getParent(), targetView, relativePoint);
        scrollView.smoothScrollTo(0, (int) relativePoint.y);
    }

    // Adds up the view's offsets through its parents until the given ancestor is reached
    public final void computeOffset(final ViewGroup scrollView, ViewParent curView, View targetView, Point outOriginPoint) {
        // scrollView must be an ancestor of targetView. Each parent is cast to ViewGroup, and a
        // walk past the window root would meet a parent that is not one.
        ViewGroup currentView = (ViewGroup) curView;
        outOriginPoint.x += targetView.getLeft();
        outOriginPoint.y += targetView.getTop();
        // The check comes after the offset is added, so the child directly inside the scroll view
        // is counted but the scroll view's own position is not.
        if (currentView.equals(scrollView))
            return;
        computeOffset(scrollView, currentView.getParent(), currentView, outOriginPoint);
    }

}
