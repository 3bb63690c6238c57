/*
 * Declares the abstract binding for the fragment_request_book layout, which exposes no views and a
 * single bindable RequestBookViewModel. The static inflate and bind methods all resolve to
 * R.layout.fragment_request_book, with the shorter overloads forwarding to the deprecated ones
 * with the default DataBindingUtil component.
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
import com.vellazo.viewmodel.state.RequestBookViewModel;

public abstract class FragmentRequestBookBinding extends ViewDataBinding {
  /**
   * Written by the implementation's setViewModel; getViewModel only returns it and gives null
   * before a model is set.
   */
  @Bindable
  protected RequestBookViewModel mViewModel;

  protected FragmentRequestBookBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is passed straight to the base class; this class registers nothing itself.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable RequestBookViewModel viewModel);

  @Nullable
  public RequestBookViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentRequestBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides whether the new root is added to parent; the binding is returned
    // either way.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentRequestBookBinding>inflateInternal(inflater, R.layout.fragment_request_book, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentRequestBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRequestBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRequestBookBinding>inflateInternal(inflater, R.layout.fragment_request_book, null, false, component);
  }

  public static FragmentRequestBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRequestBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated fragment_request_book layout.
    return (FragmentRequestBookBinding)bind(component, view, R.layout.fragment_request_book);
  }
}
