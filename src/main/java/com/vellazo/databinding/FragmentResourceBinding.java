/*
 * Gives typed access to the fragment_resource layout. It exposes the tab strip, two text views and
 * the pager, and holds the click handler that the concrete subclass binds. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that same layout id. When the
 * caller passes no component, DataBindingUtil's default component is filled in. Callers reach
 * views through the public fields and call setClick so that taps on tvSelect have a target.
 */
package com.vellazo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.vellazo.R;
import com.vellazo.ui.fragment.resource.ResourceFragment;

public abstract class FragmentResourceBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout magicIndicator;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Read by the subclass when tvSelect is tapped. It stays null until setClick runs, and until
   * then taps do nothing.
   */
  @Bindable
  protected ResourceFragment.ProxyClick mClick;

  /**
   * The subclass picks these views out of the mapped bindings array, so each field keeps the same
   * view for the binding's whole lifetime.
   */
  protected FragmentResourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout magicIndicator,
      TextView tvSearch,
      TextView tvSelect,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.tvSearch = tvSearch;
    this.tvSelect = tvSelect;
    this.viewPager = viewPager;
  }

  public abstract void setClick(@Nullable ResourceFragment.ProxyClick click);

  @Nullable
  public ResourceFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the parent lets inflation use its layout params. The root view is added to the
    // parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentResourceBinding>inflateInternal(inflater, R.layout.fragment_resource, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentResourceBinding>inflateInternal(inflater, R.layout.fragment_resource, null, false, component);
  }

  public static FragmentResourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResourceBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated. The view is expected to be the root of a
    // fragment_resource layout for the cast to hold.
    return (FragmentResourceBinding)bind(component, view, R.layout.fragment_resource);
  }
}
