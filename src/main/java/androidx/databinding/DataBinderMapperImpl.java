/*
 * Picks the binding class for a layout id and builds it over the given root view; the two ids are
 * checked in turn, and any other id yields null.
 */
package androidx.databinding;

import android.view.View;

import com.galtania.app.R;
import com.galtania.app.databinding.ActivityManageOrdersBindingImpl;
import com.galtania.app.databinding.FragmentMenuBindingImpl;

/**
 * Maps each data-binding layout of the app to its binding class.
 */
public class DataBinderMapperImpl {
  public ViewDataBinding getDataBinder(Object component, View view, int layoutId) {
    if (layoutId == R.layout.activity_manage_orders) {
      return new ActivityManageOrdersBindingImpl(component, view);
    }
    if (layoutId == R.layout.fragment_menu) {
      return new FragmentMenuBindingImpl(component, view);
    }
    return null;
  }
}
