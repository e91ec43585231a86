/*
 * Builds the menu fragment binding from its root, finding only the food list.
 */
package com.galtania.app.databinding;

import android.view.View;

import com.galtania.app.R;

public class FragmentMenuBindingImpl extends FragmentMenuBinding {
  public FragmentMenuBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.foodRecyclerView));
  }
}
