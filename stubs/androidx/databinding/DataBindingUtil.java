// Stand-in for the data-binding runtime's DataBindingUtil (databinding-runtime is not served by any registry here): only
// the members this app calls.
package androidx.databinding;

import android.app.Activity;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper mapper = new DataBinderMapperImpl();

    /** Sets the activity's content view and returns the binding of its root, from the registered mappers. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return (T) mapper.getDataBinder(null, content.getChildAt(content.getChildCount() - 1), layoutId);
    }
}
