package app.home.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lib.valneria.R;

/**
 * Binding of layout dialog_account_edit (root tag layout/dialog_account_edit_0): its name field.
 * The layout has no variables or expressions, so there is nothing to execute.
 */
public class DialogAccountEditBindingImpl extends ViewDataBinding {
  public final EditText input;

  public DialogAccountEditBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    this.input = (EditText) root.findViewById(R.id.input);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
