/*
 * Declares the typed handle for the fragment_shelf layout, exposing its ConstraintLayout and
 * SearchView as final fields. Every static factory ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_shelf. The concrete binding those calls return fills the two fields
 * through the protected constructor.
 */
package com.vellazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellazo.R;

public abstract class FragmentShelfBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout inputField;

  @NonNull
  public final SearchView tvSearch;

  /**
   * Subclasses pass the views they located in the tree; _localFieldCount sizes the base class's
   * table of observed fields.
   */
  protected FragmentShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout inputField,
      SearchView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static FragmentShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the overload below, so callers
    // need not pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShelfBinding>inflateInternal(inflater, R.layout.fragment_shelf, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached, so the caller must
    // add it to a container.
    return ViewDataBinding.<FragmentShelfBinding>inflateInternal(inflater, R.layout.fragment_shelf, null, false, component);
  }

  public static FragmentShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShelfBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's tree was inflated from fragment_shelf, since bind
    // resolves the binding by that layout id.
    return (FragmentShelfBinding)bind(component, view, R.layout.fragment_shelf);
  }
}
