/*
 * Builds the manage-orders binding by finding the back button, order list, address filter spinner
 * and empty-orders text under the root view.
 */
package com.galtania.app.databinding;

import android.view.View;

import com.galtania.app.R;

public class ActivityManageOrdersBindingImpl extends ActivityManageOrdersBinding {
  public ActivityManageOrdersBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.btnBack),
        root.findViewById(R.id.recyclerOrders), root.findViewById(R.id.spinnerFilterAddress),
        root.findViewById(R.id.textNoOrders));
  }
}
