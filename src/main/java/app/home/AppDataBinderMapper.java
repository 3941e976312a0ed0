/*
 * Builds data-binding objects for two layouts: the account-edit activity and the account-edit
 * dialog. A layout resource id is first turned into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected tag string
 * before the matching binding class is created. Unknown layouts yield null, and
 * collectDependencies hands the framework one more mapper to try.
 */
package app.home;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.lib.valneria.R;

import app.home.databinding.ActivityAccountEditBindingImpl;
import app.home.databinding.DialogAccountEditBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  final static int LAYOUT_ACTIVITYACCOUNTEDIT = 1;

  final static int LAYOUT_DIALOGACCOUNTEDIT = 2;

  /**
   * Keys are layout resource ids and values are the local constants; the static block fills both
   * entries before any lookup can run.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_edit, LAYOUT_ACTIVITYACCOUNTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_account_edit, LAYOUT_DIALOGACCOUNTEDIT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and the >
    // 0 test separates known layouts from foreign ones.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched to a binding, so this fails with
        // an exception instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTEDIT: {
          if("layout/activity_account_edit_0".equals(tag)) {
            return new ActivityAccountEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACCOUNTEDIT: {
          if("layout/dialog_account_edit_0".equals(tag)) {
            return new DialogAccountEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_account_edit is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's base mapper is listed so that layouts outside this table can still be resolved
    // through it.
    result.add(new DataBinderMapperImpl());
    return result;
  }
}
