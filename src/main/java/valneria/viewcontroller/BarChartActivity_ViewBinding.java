/*
 * Wires a bar-chart activity's layout to its fields and click handlers, and later tears that
 * wiring down. The constructor looks up each required view in the source hierarchy, stores it on
 * the target activity, and gives the empty-state image and the back button their listeners. unbind
 * is then called once to null those fields and detach both listeners.
 */
package valneria.viewcontroller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.listeners.BarChartImgEmptyClickListener;
import app.listeners.BarChartBackClickListener;

public class BarChartActivity_ViewBinding implements Unbinder {
  public BarChartActivity target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners after the
   * target's fields are cleared.
   */
  public View imgEmptyView;
  public View backButtonView;

  public BarChartActivity_ViewBinding(BarChartActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'mGroupEmpty'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.img_empty, "field 'mImgEmpty' and method 'onViewClicked'");
    target.mImgEmpty = Utils.castView(view, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
    imgEmptyView = view;
    view.setOnClickListener(new BarChartImgEmptyClickListener(this, target));
    target.mChartArea = Utils.findRequiredViewAsType(source, R.id.barchart_area, "field 'mChartArea'", LinearLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.barchart_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new BarChartBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    BarChartActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupEmpty = null;
    target.mImgEmpty = null;
    target.mChartArea = null;
    target.mTextTitle = null;

    imgEmptyView.setOnClickListener(null);
    imgEmptyView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
