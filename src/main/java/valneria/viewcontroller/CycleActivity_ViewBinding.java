/*
 * Connects a CycleActivity to its inflated layout. The constructor looks up each required view,
 * stores it in the activity's public fields and attaches click listeners to the add and back
 * buttons. Those two button views are also kept here, so unbind can detach their listeners and
 * clear every reference it set; unbind may run only once.
 */
package valneria.viewcontroller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.listeners.CycleAddClickListener;
import app.listeners.CycleBackClickListener;

public class CycleActivity_ViewBinding implements Unbinder {
  public CycleActivity target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  public View addButtonView;
  public View backButtonView;

  public CycleActivity_ViewBinding(final CycleActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mHeader = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.header, "field 'mHeader'", RelativeLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.listview, "field 'mListview'", ListView.class);
    target.mBg = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.bg, "field 'mBg'", LinearLayout.class);

    // Looked up as a plain View first, so the same view can both be cast into mBtnAdd and receive
    // the click listener.
    View addButtonView = Utils.findRequiredView(source, com.lib.valneria.R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
    target.mBtnAdd = Utils.castView(addButtonView, com.lib.valneria.R.id.btn_add, "field 'mBtnAdd'", Button.class);
    this.addButtonView = addButtonView;
    addButtonView.setOnClickListener(new CycleAddClickListener(this, target));

    target.mTitleRemind = Utils.findRequiredViewAsType(source, com.lib.valneria.R.id.title_remind, "field 'mTitleRemind'", TextView.class);

    // The back button has no field on the activity; it is found only to receive a listener.
    View backButtonView = Utils.findRequiredView(source, com.lib.valneria.R.id.btn_back, "method 'onViewClicked'");
    this.backButtonView = backButtonView;
    backButtonView.setOnClickListener(new CycleBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    CycleActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeader = null;
    target.mListview = null;
    target.mBg = null;
    target.mBtnAdd = null;
    target.mTitleRemind = null;

    this.addButtonView.setOnClickListener(null);
    this.addButtonView = null;

    this.backButtonView.setOnClickListener(null);
    this.backButtonView = null;
  }
}
