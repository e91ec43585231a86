/*
 * Gives typed access to the single RecyclerView in the fragment_menu layout. Inflate overloads
 * reach ViewDataBinding.inflateInternal with the fragment_menu layout id, and bind overloads reach
 * the superclass bind, so both return this binding type. Overloads without a component argument
 * substitute DataBindingUtil's default component.
 */
package com.galtania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galtania.app.R;

@SuppressWarnings("unchecked")
public abstract class FragmentMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView foodRecyclerView;

  /**
   * Only the first three arguments reach ViewDataBinding; the list view is stored as a field for
   * callers to attach an adapter.
   */
  protected FragmentMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView foodRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.foodRecyclerView = foodRecyclerView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or only uses root for its
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the layout detached, so the caller must add it
    // to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_menu, null, false, component);
  }

  public static FragmentMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that the superclass bind returns to this type.
    return (FragmentMenuBinding)bind(component, view, R.layout.fragment_menu);
  }
}
