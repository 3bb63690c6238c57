/*
 * Gives typed access to the fragment_resource_search layout and holds the search screen's click
 * handler for the subclass. Every inflate and bind overload goes to ViewDataBinding with that
 * layout id. DataBindingUtil's default component is used when the caller gives none. No view
 * fields are exposed, so callers reach views only through the root.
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
import com.vellazo.ui.fragment.resource.SearchResourceFragment;

public abstract class FragmentResourceSearchBinding extends ViewDataBinding {
  /**
   * Assigned by setClick in the subclass and null until then.
   */
  @Bindable
  protected SearchResourceFragment.ProxyClick mClick;

  /**
   * Takes no view parameters, because none of this layout's views is published as a field.
   */
  protected FragmentResourceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClick(@Nullable SearchResourceFragment.ProxyClick click);

  @Nullable
  public SearchResourceFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentResourceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResourceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root view is added to root only when attachToRoot is true. Otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentResourceSearchBinding>inflateInternal(inflater, R.layout.fragment_resource_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentResourceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResourceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentResourceSearchBinding>inflateInternal(inflater, R.layout.fragment_resource_search, null, false, component);
  }

  public static FragmentResourceSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResourceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated fragment_resource_search layout for the
    // cast to hold.
    return (FragmentResourceSearchBinding)bind(component, view, R.layout.fragment_resource_search);
  }
}
