// Stand-in for the data-binding runtime's ViewDataBinding (databinding-runtime is not served by any registry here): only
// the members the generated bindings of this app call or override.
package androidx.databinding;

import android.view.View;

/** Base class of generated bindings; bindings run at once when asked for, not on the next frame. */
public abstract class ViewDataBinding extends BaseObservable {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean setVariable(int variableId, Object value);

    protected void requestRebind() {
        executeBindings();
    }
}
