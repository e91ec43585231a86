/*
 * Exposes the views of the activity_manage_orders layout as typed fields: a back button, the
 * orders list, an address filter spinner and a text shown for the no-orders case. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout id, and each bind overload
 * ends in the superclass bind, so every path yields this binding type. The overloads without a
 * component argument supply DataBindingUtil's default component.
 */
package com.galtania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtania.app.R;

@SuppressWarnings("unchecked")
public abstract class ActivityManageOrdersBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView recyclerOrders;

  @NonNull
  public final Spinner spinnerFilterAddress;

  @NonNull
  public final TextView textNoOrders;

  /**
   * Subclasses pass in views that have already been looked up; the first three arguments go
   * unchanged to ViewDataBinding, which keeps the root view and the local field count.
   */
  protected ActivityManageOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, RecyclerView recyclerOrders, Spinner spinnerFilterAddress,
      TextView textNoOrders) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.recyclerOrders = recyclerOrders;
    this.spinnerFilterAddress = spinnerFilterAddress;
    this.textNoOrders = textNoOrders;
  }

  @NonNull
  public static ActivityManageOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or only uses root for its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_manage_orders, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityManageOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout is inflated detached, so its root
    // layout params are not resolved against any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_manage_orders, null, false, component);
  }

  public static ActivityManageOrdersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageOrdersBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general binding, so the cast narrows it; the view passed in is
    // expected to be the root of an activity_manage_orders layout.
    return (ActivityManageOrdersBinding)bind(component, view, R.layout.activity_manage_orders);
  }
}
