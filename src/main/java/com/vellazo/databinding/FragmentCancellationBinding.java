/*
 * Binding base for fragment_cancellation, which has no id'd views to expose and only a bindable
 * CancellationFragment.ProxyClick handler. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_cancellation, and bind wraps a view
 * already inflated from it; overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The handler is kept in mClick and read by getClick, while
 * setClick is implemented by a subclass that also schedules a rebind.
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
import com.vellazo.ui.fragment.CancellationFragment;

public abstract class FragmentCancellationBinding extends ViewDataBinding {
  @Bindable
  protected CancellationFragment.ProxyClick mClick;

  /**
   * Takes only the base arguments, since the layout has no id'd views to hand over.
   */
  protected FragmentCancellationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Left abstract so the subclass can store the handler and queue a rebind together.
   */
  public abstract void setClick(@Nullable CancellationFragment.ProxyClick click);

  @Nullable
  public CancellationFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on unchanged to inflateInternal.
    return ViewDataBinding.<FragmentCancellationBinding>inflateInternal(inflater, R.layout.fragment_cancellation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with no parent; the caller places the returned root.
    return ViewDataBinding.<FragmentCancellationBinding>inflateInternal(inflater, R.layout.fragment_cancellation, null, false, component);
  }

  public static FragmentCancellationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCancellationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to come from a fragment_cancellation tree.
    return (FragmentCancellationBinding)bind(component, view, R.layout.fragment_cancellation);
  }
}
