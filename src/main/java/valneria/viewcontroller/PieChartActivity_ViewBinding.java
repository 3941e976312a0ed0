/*
 * Binds PieChartActivity's chart group, empty-state group and empty-state image, and attaches
 * click listeners to that image and to the back button. unbind nulls the three fields, detaches
 * both listeners, and throws if target was already cleared.
 */
package valneria.viewcontroller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.listeners.PieChartClickListener;
import app.listeners.PieChartTapListener;

public class PieChartActivity_ViewBinding implements Unbinder {
  public PieChartActivity target;
  /**
   * The empty-state image is both a bound field and a click target; the back button is only a
   * click target, so this binding alone holds it, for unbind.
   */
  public View imgEmptyView;
  public View backButtonView;

  public PieChartActivity_ViewBinding(final PieChartActivity target, View source) {
    this.target = target;

    View view;
    target.mGroupChart = Utils.findRequiredViewAsType(source, R.id.group_chart, "field 'mGroupChart'", RelativeLayout.class);
    target.mGroupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'mGroupEmpty'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.img_empty, "field 'mImgEmpty' and method 'onViewClicked'");
    target.mImgEmpty = Utils.castView(view, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
    imgEmptyView = view;
    view.setOnClickListener(new PieChartClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new PieChartTapListener(this, target));
  }

  @Override
  public void unbind() {
    PieChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupChart = null;
    target.mGroupEmpty = null;
    target.mImgEmpty = null;

    // The listeners were built with this binding and the activity; they are detached before the
    // view references are dropped.
    imgEmptyView.setOnClickListener(null);
    imgEmptyView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
