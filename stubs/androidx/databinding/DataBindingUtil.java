// Stand-in for androidx.databinding's runtime (DataBindingUtil), which no registry here serves:
// inflates a layout and creates its binding through the app's DataBinderMapperImpl.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
  private static final DataBinderMapperImpl sMapper = new DataBinderMapperImpl();

  private DataBindingUtil() {}

  /** No default binding component is ever set in this app. */
  public static Object getDefaultComponent() {
    return null;
  }

  static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
      ViewGroup parent, boolean attachToParent, Object bindingComponent) {
    View root = inflater.inflate(layoutId, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(Object bindingComponent, View root, int layoutId) {
    return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
  }
}
