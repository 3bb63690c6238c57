/*
 * Gives typed access to the fragment_resource_select layout and holds the select screen's click
 * handler for the subclass. Each inflate and bind overload goes to ViewDataBinding with that
 * layout id. DataBindingUtil's default component is used when none is passed. No views are
 * published as fields, so callers work through the root view.
 */
package com.vellazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellazo.R;
import com.vellazo.ui.fragment.resource.SelectResourceFragment;

public abstract class FragmentResourceSelectBinding extends ViewDataBinding {
  /**
   * Assigned by setClick in the subclass. While it is null, taps reach no handler.
   */
  @Bindable
  protected SelectResourceFragment.ProxyClick mClick;

  /**
   * Takes no view parameters, because this layout publishes no view fields.
   */
  protected FragmentResourceSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClick(@Nullable SelectResourceFragment.ProxyClick click);

  @Nullable
  public SelectResourceFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentResourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root view is attached to root only when attachToRoot is true. Otherwise root only
    // supplies layout params.
    return ViewDataBinding.<FragmentResourceSelectBinding>inflateInternal(inflater, R.layout.fragment_resource_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentResourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentResourceSelectBinding>inflateInternal(inflater, R.layout.fragment_resource_select, null, false, component);
  }

  public static FragmentResourceSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResourceSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_resource_select layout for the
    // cast to hold.
    return (FragmentResourceSelectBinding)bind(component, view, R.layout.fragment_resource_select);
  }
}
