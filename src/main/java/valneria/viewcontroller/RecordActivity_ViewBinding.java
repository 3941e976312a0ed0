/*
 * Connects the record list screen's views to RecordActivity. The constructor looks up each view by
 * id in source and stores the edit button and the empty-state image into the activity's fields. It
 * keeps every clickable view here and gives each one its own listener, built with this binding and
 * the target. unbind reverses these steps, clearing the activity fields and each listener so the
 * views no longer reach the activity.
 */
package valneria.viewcontroller;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lib.valneria.R;

import app.listeners.RecordButtonClickListener;
import app.listeners.RecordClickListener;
import app.listeners.RecordSortClickListener;
import app.listeners.RecordRemarkQueryClickListener;
import app.listeners.RecordSearchClickListener;
import app.listeners.RecordViewClickListener;

/**
 * Binds the record list screen's edit button and empty image, and its six clickable views, to
 * RecordActivity.onViewClicked. unbind releases all of them and may be called only once.
 */
public class RecordActivity_ViewBinding implements Unbinder {
  public RecordActivity target;

  public View backView;
  public View editView;
  public View sortView;
  public View imgEmptyView;
  public View queryView;
  public View searchView;

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field or
    // method in that failure message.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new RecordButtonClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnEdit, "field 'mBtnEdit' and method 'onViewClicked'");
    // castView also checks the view's type, so the layout must give mBtnEdit a Button.
    target.mBtnEdit = Utils.castView(view, R.id.mBtnEdit, "field 'mBtnEdit'", Button.class);
    editView = view;
    view.setOnClickListener(new RecordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnSort, "method 'onViewClicked'");
    sortView = view;
    view.setOnClickListener(new RecordSortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_empty, "field 'mImgEmpty' and method 'onViewClicked'");
    target.mImgEmpty = Utils.castView(view, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
    imgEmptyView = view;
    view.setOnClickListener(new RecordViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnQuery_rec, "method 'onViewClicked'");
    queryView = view;
    view.setOnClickListener(new RecordRemarkQueryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mBtnSearch_rec, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new RecordSearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnEdit = null;
    target.mImgEmpty = null;

    // Each listener is detached before its reference is dropped, so a click after unbind does
    // nothing.
    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    imgEmptyView.setOnClickListener(null);
    imgEmptyView = null;
    queryView.setOnClickListener(null);
    queryView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
